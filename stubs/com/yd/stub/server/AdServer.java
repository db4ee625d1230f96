// Stand-in for the library's ad server: a small HTTP server on loopback (a free port) that serves
// the placements of a JSON file the user writes, and answers the SDK-bidding token request. The
// library finds it through the system property "yd.server" (useAsLibraryServer sets it). Routes:
//   GET  /placement?id=<placeId>  -> {"sources": [...]} as in the file, 404 for an unknown placement
//   POST /bid {"placeId", "sources": [{"advertiser", "tagid", "buyer_id"}]} -> {"tokens": [...]}
// The server-to-server ads, failure reports, notices and tracking URLs: see S2sRoutes.
// S2sRoutes adds its routes with route(path, handler).
// File format: {"placements": {"<placeId>": {"sources": [{"advertiser": 2, "tagid": "slot-1",
//   "app_id": "1101", "price": 120, "isC2SBidAd": false, ...any AdSource field by its name}]}}}
package com.yd.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

    /** One route's answer to a request. */
    interface Route {
        Response handle(Map<String, String> query, String body) throws Exception;
    }

    static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        static Response json(int code, JSONObject json) {
            return new Response(code, json.toString());
        }
    }

    private final HttpServer server;
    private final JSONObject placements;
    private final S2sRoutes s2s;

    private AdServer(JSONObject placements) throws IOException {
        this.placements = placements;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/placement", (query, body) -> placement(query.get("id")));
        route("/bid", (query, body) -> bid(new JSONObject(body)));
        s2s = new S2sRoutes(this, placements);
        server.start();
    }

    /** Starts the server on the placements JSON text. */
    public static AdServer start(String placementsJson) throws Exception {
        JSONObject placements = new JSONObject(placementsJson).optJSONObject("placements");
        return new AdServer(placements == null ? new JSONObject() : placements);
    }

    /** The base URL, e.g. http://127.0.0.1:41234. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The server-to-server routes: what they recorded. */
    public S2sRoutes s2s() {
        return s2s;
    }

    /** Points the library at this server. */
    public AdServer useAsLibraryServer() {
        System.setProperty("yd.server", url());
        return this;
    }

    void route(String path, Route route) {
        server.createContext(path, exchange -> answer(exchange, route));
    }

    public void stop() {
        server.stop(0);
    }

    /** The placement's sources as the file gives them. */
    JSONArray sources(String placeId) {
        JSONObject placement = placeId == null ? null : placements.optJSONObject(placeId);
        return placement == null ? null : placement.optJSONArray("sources");
    }

    private Response placement(String placeId) throws Exception {
        JSONArray sources = sources(placeId);
        if (sources == null) {
            return Response.json(404, new JSONObject().put("error", "no placement " + placeId));
        }
        return Response.json(200, new JSONObject().put("sources", sources));
    }

    /**
     * Each SDK-bidding source gets the token the file gives it (a "token" of the same advertiser
     * and tagid), else the network's answer to its bid token, which stands in for it: the
     * buyer_id itself.
     */
    private Response bid(JSONObject request) throws Exception {
        JSONArray configured = sources(request.optString("placeId"));
        JSONArray asked = request.optJSONArray("sources");
        JSONArray tokens = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            JSONObject source = asked.getJSONObject(i);
            String token = source.optString("buyer_id");
            for (int j = 0; configured != null && j < configured.length(); j++) {
                JSONObject c = configured.getJSONObject(j);
                if (c.optInt("advertiser") == source.optInt("advertiser")
                        && c.optString("tagid").equals(source.optString("tagid"))
                        && !c.optString("token").isEmpty()) {
                    token = c.optString("token");
                }
            }
            tokens.put(token);
        }
        return Response.json(200, new JSONObject().put("tokens", tokens));
    }

    private static void answer(HttpExchange exchange, Route route) throws IOException {
        Response response;
        try {
            response = route.handle(query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
        } catch (Exception e) {
            response = new Response(500, "{\"error\":\"" + e.toString().replace("\"", "'") + "\"}");
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(response.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
