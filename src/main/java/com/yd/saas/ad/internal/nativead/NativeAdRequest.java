/*
 * Runs one native ad request through its controller and reports the outcome to the controller's ad
 * listener. execute registers this request with the controller and starts the controller's
 * request, and onResponse and onError then receive the result. A response with ads is wrapped in
 * an AdResponseInfo and passed through dispatchAdData to onAdLoaded. A response without ads, and
 * an error, go to onAdFailed. The controller is held only softly, so each step reads it again and
 * does nothing for the listener once it is gone.
 */
package com.yd.saas.ad.internal.nativead;

import android.util.Log;

import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.internal.AdInfo;
import com.yd.saas.ad.internal.BaseAdRequest;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.network.AdResponseInfo;
import com.yd.saas.ad.internal.network.ServerResponse;
import com.yd.saas.ad.internal.utilities.HaoboLog;
import com.yd.saas.s2s.R;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

public class NativeAdRequest extends BaseAdRequest {

    /**
     * A soft reference does not keep the controller alive, and it can be cleared under memory
     * pressure, so each method that reads it checks for null.
     */
    private final SoftReference<NativeAdController> controllerRef;

    public NativeAdRequest(NativeAdController adController) {
        controllerRef = new SoftReference<>(adController);
    }

    /**
     * 发送广告请求
     */
    @Override
    public void execute() {
        final NativeAdController controller = controllerRef.get();
        // With no controller, the request never starts: onRequestStarted is not called and no
        // listener is told.
        if (controller == null) {
            HaoboLog.e(HaoboLog.baseLogTag, "Before execute request manager, you should set ad request!");
            return;
        }
        onRequestStarted();
        try {
            // The request is set before executeRequest, so the controller already holds this
            // request when the request runs.
            controller.setRequestManager(this);
            controller.executeRequest();
        } catch (RejectedExecutionException rejectedException) {
            HaoboLog.e(HaoboLog.baseLogTag,
                    "Concurrent Thread Exception while firing new ad request: " + rejectedException.getMessage());
        } catch (IllegalStateException e) {
            // An IllegalStateException ends the request through onRequestFinished without
            // notifying the listener.
            Log.d("YQAd", "ignored:" + e.getMessage());
            onRequestFinished();
        }
    }

    @Override
    public void onError(int errorCode) {
        // The request is finished first, then errorCode goes to onAdFailed if the controller still
        // exists.
        onRequestFinished();
        NativeAdController controller = controllerRef.get();
        if (controller != null) {
            controller.getAdListener().onAdFailed(errorCode);
        }
    }

    @Override
    public void onResponse(final ServerResponse response) {
        final NativeAdController controller = controllerRef.get();
        if (controller != null) {
            if (response.containsAds()) {
                final NativeAdResponseImpl adResponse = (NativeAdResponseImpl) response.getAdResponse();
                // A null ad response returns without finishing the request or telling the
                // listener.
                if (adResponse == null) {
                    return;
                }
                // The controller's ad params are copied onto the response before it is handed out.
                adResponse.setAdParams(controller.getAdParams());
                // Each getter reads the server response or the controller on call rather than
                // keeping copies, and the extra data is empty.
                dispatchAdData(new AdResponseInfo() {
                    @Override
                    public MediaType getMediaType() {
                        return controller.getMediaType();
                    }

                    @Override
                    public NativeAdResponse getNativeAdResponse() {
                        return adResponse;
                    }

                    @Override
                    public String getExtraData() {
                        return "";
                    }

                    @Override
                    public int getResponseCode() {
                        return response.getResponseCode();
                    }

                    @Override
                    public String getResponseMessage() {
                        return response.getResponseMessage();
                    }

                    @Override
                    public String getResponseBody() {
                        return response.getResponseBody();
                    }

                    @Override
                    public long getResponseTime() {
                        return response.getResponseTime();
                    }
                });
            } else {
                // With no ads, the request is logged, finished and reported as
                // ServerResponse.ERROR_NO_AD.
                HaoboLog.w(HaoboLog.httpRespLogTag, HaoboLog.getString(R.string.response_no_ads));
                onRequestFinished();
                controller.getAdListener().onAdFailed(ServerResponse.ERROR_NO_AD);
            }

        }

    }

    @Override
    public void release() {

    }

    public void dispatchAdData(AdResponseInfo adResponseInfo) {
        // The request is finished even when the controller is gone and no listener is called.
        onRequestFinished();
        NativeAdController controller = controllerRef.get();
        if (controller != null) controller.getAdListener().onAdLoaded(adResponseInfo);
    }

    @Override
    public AdInfo getAdInfo() {
        final NativeAdController controller = controllerRef.get();
        if (controller != null) {
            return controller.getAdInfo();
        }
        // Null when the controller has been reclaimed.
        return null;
    }
}
