/*
 * Performs one signed ad request and turns the answer into an immutable result. fetchAsync runs
 * fetch on a shared pool and posts the outcome to the main thread. fetch builds the JSON body from
 * the AdInfo and AdConfig and signs it with the stored app id. It then posts the body, checks the
 * HTTP status and the body's code, and wraps the first ad. Every failure becomes an
 * AdRequestException whose code reaches Callback.onError.
 */
package com.yd.saas.ad.internal.network;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yd.saas.ad.YQAd;
import com.yd.saas.ad.YQAdSdkController;
import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.AdInfo;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.nativead.NativeAdResponseImpl;
import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.utilities.HTTPResponse;
import com.yd.saas.ad.internal.utilities.HaoboLog;
import com.yd.saas.ad.utils.common.DomainHolder;
import com.yd.saas.ad.utils.common.HttpUtils;
import com.yd.saas.ad.utils.common.RequestSigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server's answer to one ad request ({@code POST <server>/sdk/s2s/ad}): status, message, body,
 * how long it took, and the first ad it holds.
 */
public class ServerResponse {
    /**
     * The server answered without an ad.
     */
    public static final int ERROR_NO_AD = 80100;
    /**
     * The request never got a usable answer (no server, an HTTP error or a body that isn't JSON).
     */
    public static final int ERROR_NETWORK = 80101;
    /**
     * The library was not initialised, so the request can't be signed.
     */
    public static final int ERROR_NOT_INITIALISED = 80103;

    /**
     * Shared by all requests; a cached pool runs concurrent requests on separate threads and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so both callbacks always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int responseCode;
    private final String responseMessage;
    private final String responseBody;
    private final long responseTime;
    private final AdResponse adResponse;

    private ServerResponse(int responseCode, String responseMessage, String responseBody, long responseTime,
                           AdResponse adResponse) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseBody = responseBody;
        this.responseTime = responseTime;
        this.adResponse = adResponse;
    }

    /**
     * Asks the server for an ad of the slot; blocking, so call it off the main thread.
     *
     * @throws AdRequestException with the error code when there is no usable answer
     */
    private static ServerResponse fetch(AdInfo adInfo) throws AdRequestException {
        AdConfig config = AdConfig.getInstance();
        // elapsedRealtime is not affected by wall-clock changes; the measured time covers
        // building, signing and the HTTP round trip, but not parsing.
        long start = SystemClock.elapsedRealtime();
        String body;
        try {
            JSONObject data = new JSONObject();
            // A fresh id for each request; the parsed ad later carries the reqId from the server's
            // answer instead.
            data.put("reqId", UUID.randomUUID().toString());
            data.put("slotId", adInfo.getSlotId());
            data.put("type", adInfo.getMediaType().toServerName());
            data.put("test", config.test);
            data.put("sdkVersion", YQAd.getSdkVersion());
            YQAdSdkController controller = config.getSdkController();
            if (controller != null) {
                // The IMEI goes in only when phone state may be used; putOpt skips null values, so
                // the default controller adds no identifier fields.
                if (controller.isCanUsePhoneState()) {
                    data.putOpt("imei", controller.getImei());
                }
                data.putOpt("oaid", controller.getOaid());
            }
            // Signs with the app id stored by init; the check below treats a null result as not
            // initialised.
            body = RequestSigner.sign(DomainHolder.getDomain(), data.toString());
        } catch (JSONException e) {
            // A body that can't be built is reported as a network error.
            throw new AdRequestException(ERROR_NETWORK);
        }
        // Also fails when the server property is absent, before any network call is made.
        if (body == null || config.getServerUrl() == null) {
            HaoboLog.e(HaoboLog.baseLogTag, "YQAd.init and the " + AdConfig.SERVER_PROPERTY + " setting come before a request");
            throw new AdRequestException(ERROR_NOT_INITIALISED);
        }
        // The endpoint is the trimmed server URL plus /sdk/s2s/ad; the body bytes use the platform
        // default charset, which is UTF-8 on Android.
        HTTPResponse http = HttpUtils.postData(config.getServerUrl() + "/sdk/s2s/ad", body.getBytes());
        long time = SystemClock.elapsedRealtime() - start;
        // An HTTP failure and a missing body both count as network errors; the status is only
        // logged.
        if (!http.getSucceeded() || http.getResponseBody() == null) {
            HaoboLog.e(HaoboLog.httpRespLogTag, "ad request failed with HTTP " + http.getResponseCode());
            throw new AdRequestException(ERROR_NETWORK);
        }
        HaoboLog.d(HaoboLog.httpRespLogTag, http.getResponseBody());
        try {
            JSONObject json = new JSONObject(http.getResponseBody());
            // A missing code counts as success; any other value is passed on as the error code, so
            // a body with code 2 reaches onError(2).
            int code = json.optInt("code", 0);
            if (code != 0) {
                throw new AdRequestException(code);
            }
            // Only the first ad is kept; an answer with no ads still succeeds, with containsAds
            // returning false.
            JSONArray ads = json.optJSONArray("ads");
            AdResponse ad = null;
            if (ads != null && ads.length() > 0) {
                // optString gives an empty string when the answer has no reqId.
                String reqId = json.optString("reqId");
                JSONObject first = ads.getJSONObject(0);
                // NATIVE answers get a NativeAdResponseImpl so they can be bound to views; splash
                // and reward ads stay plain AdResponse objects.
                ad = adInfo.getMediaType() == MediaType.NATIVE
                        ? new NativeAdResponseImpl(first, reqId, adInfo.getSlotId())
                        : new AdResponse(first, reqId, adInfo.getSlotId());
            }
            // The stored code is the HTTP status, not the body's code, which is always 0 at this
            // point.
            return new ServerResponse(http.getResponseCode(), json.optString("msg"), http.getResponseBody(), time, ad);
        } catch (JSONException e) {
            // Malformed JSON, or an ads[0] that isn't an object, ends as a network error.
            throw new AdRequestException(ERROR_NETWORK);
        }
    }

    /**
     * Runs {@link #fetch(AdInfo)} on a background thread; the callback hears the result on the
     * main thread.
     */
    public static void fetchAsync(final AdInfo adInfo, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch either returns or throws, so exactly one of the two posts happens.
                    final ServerResponse response = fetch(adInfo);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final AdRequestException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getCode());
                        }
                    });
                }
            }
        });
    }

    public boolean containsAds() {
        return adResponse != null;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getResponseTime() {
        return responseTime;
    }

    /**
     * Hears the outcome of {@link #fetchAsync(AdInfo, Callback)}.
     */
    public interface Callback {
        void onResponse(ServerResponse response);

        void onError(int errorCode);
    }

    /**
     * An ad request that ended without a server answer to read, with its error code.
     */
    private static class AdRequestException extends Exception {
        private final int code;

        AdRequestException(int code) {
            super("ad request failed: " + code);
            this.code = code;
        }

        int getCode() {
            return code;
        }
    }
}
