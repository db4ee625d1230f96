/*
 * Builds the signed request body from a domain and a JSON payload string. It checks that both are
 * present, computes an MD5 digest over their plain concatenation, and returns all three as a JSON
 * object string.
 */
package com.yd.saas.ad.utils.common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Wraps a JSON payload for the server: {"domain": d, "data": payload, "sign": md5(d + payload)}
 * in lower-case hex. There is nothing to sign without a domain or a payload, and then the result
 * is null.
 */
public class RequestSigner {

    public static String sign(String domain, String data) throws JSONException {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject body = new JSONObject();
        body.put("domain", domain);
        // The payload is put in as a string, so it appears escaped inside the outer object rather
        // than as a nested object.
        body.put("data", data);
        // Domain and payload are hashed with no separator between them.
        body.put("sign", md5(domain + data));
        return body.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a signed byte to 0–255 so %02x always gives two digits: byte -1
                // becomes 255 and "ff". The 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so its absence is raised as an unchecked error
            // rather than passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
