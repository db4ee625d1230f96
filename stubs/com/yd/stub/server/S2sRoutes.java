// Stand-in for the ad server's server-to-server routes (the library's own ads, com.yd.saas.ad), part
// of the AdServer stand-in. The ads come from the same placements file: a source of advertiser 24
// (ZY) whose tagid is the ad slot carries the ad in an "ad" object; the ad's price is the source's
// "price" unless the ad gives its own. URLs in the ad that start with "/" are served as URLs of this
// server. Routes:
//   POST /sdk/s2s/ad {"domain","data","sign"} (data: {"reqId","slotId","type",...}; sign is
//        md5(domain + data)) -> {"code": 0, "msg", "reqId", "ads": [ad] or []}; an error on a bad sign
//   POST /sdk/icReportFail {"domain","data","sign"} (data: {"reqId","slotId","type","url"}) -> recorded
//   GET  /sdk/s2s/win?price&reqId&slotId, /sdk/s2s/loss?price&code&winner&reqId&slotId -> recorded
//   GET  /track/...  -> 200, hits counted (tracking URLs that work)
//   GET  /gone/...   -> 404, hits counted (tracking URLs that fail)
// Ad fields: "title", "description", "icon", "image", "images", "logo", "video", "duration" (seconds),
// "html", "landingUrl", "width", "height", "interactionType", "price", "reward": {"type", "amount"},
// "impression": [urls], "click": [urls], "compliance": {"appName", ...}.
package com.yd.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class S2sRoutes {

    private static final String[] URL_FIELDS = {"icon", "image", "logo", "video", "landingUrl"};
    private static final String[] URL_LISTS = {"images", "impression", "click"};

    private final AdServer server;
    private final JSONObject placements;
    private final List<JSONObject> failureReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> notices = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> hits = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Integer> adRequests = Collections.synchronizedMap(new HashMap<>());

    S2sRoutes(AdServer server, JSONObject placements) {
        this.server = server;
        this.placements = placements;
        server.route("/sdk/s2s/ad", (query, body) -> ad(verify(body)));
        server.route("/sdk/icReportFail", (query, body) -> report(verify(body)));
        server.route("/sdk/s2s/win", (query, body) -> notice("win", query));
        server.route("/sdk/s2s/loss", (query, body) -> notice("loss", query));
        server.route("/track/", (query, body) -> hit(200, "/track/"));
        server.route("/gone/", (query, body) -> hit(404, "/gone/"));
    }

    /** The failure reports received, each the signed data: {"reqId","slotId","type","url"}. */
    public List<JSONObject> failureReports() {
        synchronized (failureReports) {
            return new ArrayList<>(failureReports);
        }
    }

    /** The win and loss notices received, as "win price=..." lines. */
    public List<String> notices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
    }

    /** How often URLs under the route ("/track/" or "/gone/") were requested. */
    public int hits(String route) {
        Integer n = hits.get(route);
        return n == null ? 0 : n;
    }

    /** How often an ad of the slot was requested. */
    public int adRequests(String slotId) {
        Integer n = adRequests.get(slotId);
        return n == null ? 0 : n;
    }

    /** The signed data of a request body, checked against its sign. */
    private static JSONObject verify(String body) throws Exception {
        JSONObject signed = new JSONObject(body);
        String domain = signed.getString("domain");
        String data = signed.getString("data");
        byte[] digest = MessageDigest.getInstance("MD5").digest((domain + data).getBytes(StandardCharsets.UTF_8));
        String sign = String.format("%032x", new BigInteger(1, digest));
        if (!sign.equals(signed.optString("sign"))) {
            throw new SecurityException("bad sign");
        }
        return new JSONObject(data);
    }

    private AdServer.Response ad(JSONObject request) throws Exception {
        String slotId = request.optString("slotId");
        adRequests.merge(slotId, 1, Integer::sum);
        JSONArray ads = new JSONArray();
        JSONObject source = zySource(slotId);
        if (source != null && source.optJSONObject("ad") != null) {
            JSONObject ad = new JSONObject(source.getJSONObject("ad").toString());
            if (!ad.has("price")) {
                ad.put("price", source.optInt("price"));
            }
            for (String field : URL_FIELDS) {
                if (ad.has(field)) {
                    ad.put(field, absolute(ad.getString(field)));
                }
            }
            for (String field : URL_LISTS) {
                JSONArray urls = ad.optJSONArray(field);
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    urls.put(i, absolute(urls.getString(i)));
                }
            }
            ads.put(ad);
        }
        System.out.println("server: ad " + request.optString("type") + " " + slotId + " -> " + ads.length() + " ad(s)");
        return AdServer.Response.json(200, new JSONObject().put("code", 0).put("msg", ads.length() > 0 ? "ok" : "no ad")
                .put("reqId", request.optString("reqId")).put("ads", ads));
    }

    /** The first source of advertiser 24 with the slot as its tagid, in any placement. */
    private JSONObject zySource(String slotId) {
        for (Iterator<String> ids = placements.keys(); ids.hasNext(); ) {
            JSONArray sources = server.sources(ids.next());
            for (int i = 0; sources != null && i < sources.length(); i++) {
                JSONObject source = sources.optJSONObject(i);
                if (source != null && source.optInt("advertiser") == 24 && slotId.equals(source.optString("tagid"))) {
                    return source;
                }
            }
        }
        return null;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? server.url() + url : url;
    }

    private AdServer.Response report(JSONObject data) throws Exception {
        failureReports.add(data);
        System.out.println("server: failure report " + data);
        return AdServer.Response.json(200, new JSONObject().put("code", 0));
    }

    private AdServer.Response notice(String kind, Map<String, String> query) throws Exception {
        String line = kind + " " + new JSONObject(query);
        notices.add(line);
        System.out.println("server: " + line);
        return AdServer.Response.json(200, new JSONObject().put("code", 0));
    }

    private AdServer.Response hit(int code, String route) throws Exception {
        hits.merge(route, 1, Integer::sum);
        System.out.println("server: GET " + route + "... -> " + code);
        return AdServer.Response.json(code, new JSONObject().put("code", code));
    }
}
