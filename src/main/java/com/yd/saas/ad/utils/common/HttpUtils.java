/*
 * Performs one blocking HTTP exchange over HttpURLConnection, with GET and POST sharing request().
 * A body turns the call into a JSON POST; without one, the connection's default GET is used. The
 * status code decides success and which stream the body is read from. Every failure is logged
 * through Logger2 and mapped to a -1 response, and the connection is disconnected in every case.
 */
package com.yd.saas.ad.utils.common;

import com.yd.saas.ad.internal.utilities.HTTPResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls of the ad library; call them off the main thread. A request that fails to
 * reach the server gives an unsuccessful response with code -1, never null.
 */
public class HttpUtils {
    /**
     * Applies to connecting and to each read separately, so a slow server can hold one call for
     * longer than 10 s in total.
     */
    private static final int TIMEOUT_MS = 10000;

    public static HTTPResponse get(String url) {
        return request(url, null);
    }

    public static HTTPResponse postData(String url, byte[] body) {
        return request(url, body);
    }

    private static HTTPResponse request(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            // A non-HTTP URL fails this cast with a RuntimeException, which the catch below also
            // turns into a -1 response.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The stream is closed before the response code is read, which ends the request
                // body.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Sends the request if it has not gone yet and waits for the status line.
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // A 404, for example, reads its body from the error stream; that stream can be null,
            // and then the body is null.
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            return new HTTPResponse(ok, code, in == null ? null : read(in));
        } catch (IOException | RuntimeException e) {
            Logger2.logException("YQAd", "request failed: " + url, e);
            return new HTTPResponse(false, -1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
