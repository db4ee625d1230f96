/*
 * Client for the library's placement server. fetchSources turns a placement id into its ordered
 * AdSource list, and bid writes SDK-bid tokens into those same sources. Both hand their work to
 * run, which does the blocking HTTP exchange of call on a new named thread. run then delivers
 * either the result or a YdError to the main thread through one shared Handler, so each request
 * ends in one of its two callbacks. Every kind of failure ends in onError: a missing server
 * setting, a status of 400 or above, a network error or text that is not JSON.
 */
package com.yd.saas.base.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.ConfigLib;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's requests to its ad server. The server's base URL is the system property
 * "yd.server" (e.g. http://127.0.0.1:8080), a setting and not a constant. Requests run on a
 * background thread; the answers are posted to the main thread.
 */
public final class PlacementRequest {

    private static final String TAG = "YdSDK-Placement";
    /**
     * Bound to the main looper when the class loads, so both callbacks run on the UI thread
     * whatever thread started the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlacementRequest() {
    }

    /**
     * GET /placement?id=placeId: the placement's sources, in the order the server gives. Each
     * source's settings also go to ConfigLib (Kuaishou app and sensor settings).
     */
    public static void fetchSources(String placeId, Consumer<List<AdSource>> onSources, Consumer<YdError> onError) {
        run(() -> {
            // A null placeId is sent as an empty id. Encoding keeps spaces or & in the id from
            // breaking the query. An encoding exception, like any other, goes to onError.
            JSONObject json = call("/placement?id=" + URLEncoder.encode(placeId == null ? "" : placeId, "UTF-8"), null);
            JSONArray array = json.optJSONArray("sources");
            List<AdSource> sources = new ArrayList<>();
            // A missing "sources" key, or one that is not an array, gives an empty list, and that
            // list goes to onSources, not onError.
            for (int i = 0; array != null && i < array.length(); i++) {
                // An element that is not an object throws here, and the whole fetch fails through
                // onError.
                JSONObject item = array.getJSONObject(i);
                // Every item is passed to ConfigLib whatever its advertiser, before it is parsed
                // into a source.
                ConfigLib.getInstance().setKsAppConfig(item);
                ConfigLib.getInstance().setKsSensorConfig(item);
                sources.add(AdSource.fromJson(item));
            }
            return sources;
        }, onSources, onError);
    }

    /**
     * POST /bid with the SDK bid tokens (buyer_id) of the SDK-bidding sources; the server answers
     * each with the token that the network's SDK loads its ad with, written to AdSource.token.
     */
    public static void bid(String placeId, List<AdSource> sources, Consumer<List<AdSource>> onDone, Consumer<YdError> onError) {
        run(() -> {
            JSONArray buyers = new JSONArray();
            for (AdSource source : sources) {
                // A null buyer_id is sent as an empty string so that key is always present. A null
                // tagid leaves its key out, as JSONObject.put does with null values.
                buyers.put(new JSONObject().put("advertiser", source.advertiser).put("tagid", source.tagid)
                        .put("buyer_id", source.buyer_id == null ? "" : source.buyer_id));
            }
            JSONObject body = new JSONObject().put("placeId", placeId).put("sources", buyers);
            JSONArray tokens = call("/bid", body).optJSONArray("tokens");
            // Tokens are matched to sources by position, and the loop stops at the shorter list.
            // For example, with 3 sources and tokens ["a","","c"], sources 0 and 2 get a and c,
            // and source 1 keeps the token it had.
            for (int i = 0; tokens != null && i < tokens.length() && i < sources.size(); i++) {
                String token = tokens.optString(i);
                if (!TextUtils.isEmpty(token)) {
                    sources.get(i).token = token;
                }
            }
            // The caller's list, changed in place, is the one handed to onDone.
            return sources;
        }, onDone, onError);
    }

    private interface Call<R> {
        R run() throws Exception;
    }

    /**
     * Each call starts a fresh thread named with TAG. There is no pool and no cancellation, so a
     * callback is posted even after its caller has gone away.
     */
    private static <R> void run(Call<R> call, Consumer<R> onResult, Consumer<YdError> onError) {
        new Thread(() -> {
            try {
                R result = call.run();
                MAIN.post(() -> onResult.accept(result));
            } catch (Exception e) {
                LogcatUtil.e(TAG, "request failed: " + e);
                // A ServerException keeps the YdError built for it, which may carry the HTTP
                // status as its inner code. Anything else (I/O, timeout, bad JSON) becomes code
                // 20407 with the exception text.
                YdError error = e instanceof ServerException ? ((ServerException) e).error
                        : new YdError(20407, "ad server request failed: " + e);
                MAIN.post(() -> onError.accept(error));
            }
        }, TAG).start();
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        // The property is read on every request, so a change takes effect from the next call.
        String server = System.getProperty(AdConfig.SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            throw new ServerException(new YdError(20407, "no ad server set (system property " + AdConfig.SERVER_PROPERTY + ")"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            // Connecting and reading may each wait up to 5 s before the timeout exception reaches
            // onError.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // With no body the connection keeps its default GET. A body switches it to POST with a
            // UTF-8 JSON payload.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which may be null; read
            // then gives an empty object.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // Text that is not JSON throws here, whether the status was a success or an error.
            JSONObject json = new JSONObject(read(in));
            if (code >= 400) {
                // The server's "error" text becomes the message. For example, status 503 with
                // {"error":"busy"} gives code 20407, inner code 503 and message busy.
                throw new ServerException(new YdError(20407, code, json.optString("error", "ad server error")));
            }
            return json;
        } finally {
            // The connection is released on every path, including the exceptions above.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "{}";
        }
        // The stream is closed when done. The bytes are collected whole and decoded as UTF-8 only
        // at the end, so a multibyte character split across two 4096-byte reads stays intact.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Carries a ready YdError along the Exception path of call, so run can pass server-side
     * failures through unchanged instead of wrapping them.
     */
    private static final class ServerException extends Exception {
        final YdError error;

        ServerException(YdError error) {
            super(error.toString());
            this.error = error;
        }
    }
}
