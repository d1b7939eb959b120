// Stand-in for the ad network's server, on 127.0.0.1: a POST gets the ads of the ads file for its pos.id, a GET under /click a new click id and its dst parameter as landing url, any other GET (a tracking hit or a video file) a short body; prints one line per request.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer {
    // The request lines printed so far, for a caller in the same process.
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException, JSONException {
        JSONObject ads = new JSONObject(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        HttpServer server = start(ads, Integer.parseInt(args[1]));
        System.out.println("ad server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    // ads: position id to the list of ad objects that the reply gives for it. Port 0 takes a free port.
    public static HttpServer start(final JSONObject ads, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String line = exchange.getRequestMethod() + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                REQUESTS.add(line);
                System.out.println(line);
                byte[] reply;
                try {
                    if ("POST".equals(exchange.getRequestMethod())) {
                        reply = answerAds(ads, decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    } else if (uri.getRawPath().startsWith("/click")) {
                        JSONObject data = new JSONObject().put("clickid", UUID.randomUUID().toString()).put("dstlink", decode(uri.getRawQuery()).get("dst"));
                        reply = new JSONObject().put("ret", 0).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        reply = "ok".getBytes(StandardCharsets.UTF_8);
                    }
                } catch (JSONException e) {
                    reply = e.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(400, reply.length);
                    send(exchange, reply);
                    return;
                }
                exchange.sendResponseHeaders(200, reply.length);
                send(exchange, reply);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] reply) throws IOException {
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // The first pos.ad_count ads listed for pos.id, leaving out those that pos.last_ad_ids names.
    private static byte[] answerAds(JSONObject ads, Map<String, String> form) throws JSONException {
        JSONObject pos = new JSONObject(form.get("pos"));
        String id = pos.optString("id");
        List<String> lastAdIds = Arrays.asList(pos.optString("last_ad_ids").split(","));
        JSONArray listed = ads.optJSONArray(id);
        JSONArray list = new JSONArray();
        for (int i = 0; listed != null && i < listed.length() && list.length() < pos.optInt("ad_count", 1); i++) {
            JSONObject ad = listed.getJSONObject(i);
            if (!lastAdIds.contains(ad.optString("ad_id"))) {
                list.put(ad);
            }
        }
        JSONObject data = new JSONObject().put(id, new JSONObject().put("list", list));
        return new JSONObject().put("ret", 0).put("msg", "").put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : (form == null ? "" : form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
