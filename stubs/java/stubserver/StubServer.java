/** Stand-in for the Bmob cloud and the ad server: one small HTTP server for runs and tests on 127.0.0.1. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cloud: GET /classes/TABLE?order=&limit=&skip= answers a JSON array of rows, POST /classes/TABLE
 * stores a row and answers its objectId and createdAt, GET /files/NAME serves a picture.
 * Ads: GET /m?ENCODED answers an ad, /t?ENCODED counts an impression, /c?ENCODED counts a click and
 * redirects to its target, /landing?ad=ID is a landing page.
 */
public final class StubServer {
    private static final String RESOURCES = "/stubserver/";
    private static final String NO_FILL = "0000000000";
    /** Every key AdUtils.parseAdResponse reads. */
    private static final String[] AD_KEYS = {"ad", "bg", "tc", "t", "x", "h", "w", "pi", "og", "mt",
            "u", "dc", "bc", "ti", "re", "ac"};

    private final HttpServer server;
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final JsonObject ads = readJson("ads.json").getAsJsonObject();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private StubServer(HttpServer server) {
        this.server = server;
        List<JsonObject> news = Collections.synchronizedList(new ArrayList<>());
        readJson("newsdata.json").getAsJsonArray().forEach(row -> news.add(row.getAsJsonObject()));
        tables.put("NewsData", news);
        route("/classes/", this::cloud);
        route("/files/", this::file);
        route("/m", this::ad);
        route("/t", ex -> send(ex, 200, "text/plain", ""));
        route("/c", this::click);
        route("/landing", ex -> send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Landing page of ad "
                + split(ex.getRequestURI().getQuery()).get("ad") + "</h1></body></html>"));
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests came in for this exact path, such as "/t", "/c" or "/classes/Feedback". */
    public int count(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on http://" + stub.server.getAddress().getHostString() + ":" + stub.port());
    }

    private void route(String prefix, HttpHandler handler) {
        server.createContext(prefix, ex -> {
            counts.computeIfAbsent(ex.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
            try {
                handler.handle(ex);
            } finally {
                ex.close();
            }
        });
    }

    /**
     * No application-ID or REST-key headers are checked, unlike Bmob's REST API, which rejects
     * requests that lack them.
     */
    private void cloud(HttpExchange ex) throws IOException {
        String table = ex.getRequestURI().getPath().substring("/classes/".length());
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                JsonObject row = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                row.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                row.addProperty("createdAt", now);
                row.addProperty("updatedAt", now);
                tables.computeIfAbsent(table, k -> Collections.synchronizedList(new ArrayList<>())).add(row);
                JsonObject answer = new JsonObject();
                answer.add("objectId", row.get("objectId"));
                answer.add("createdAt", row.get("createdAt"));
                send(ex, 201, "application/json", answer.toString());
                return;
            }
            // A GET answers the rows as a bare JSON array, unlike Bmob, which wraps them in an
            // object under "results".
            List<JsonObject> rows;
            List<JsonObject> stored = tables.getOrDefault(table, Collections.emptyList());
            synchronized (stored) {
                rows = new ArrayList<>(stored);
            }
            // Only order, skip and limit are read. Other query parameters such as where, count or
            // keys are ignored, unlike Bmob, which filters, counts or trims the rows by them.
            Map<String, String> query = split(ex.getRequestURI().getQuery());
            String order = query.get("order");
            // The whole order value is taken as one field name, so "-a,b" sorts descending by a
            // field literally named "a,b". Bmob instead sorts by each listed field in turn.
            if (order != null) {
                // Field values compare as text, which orders "yyyy-MM-dd HH:mm:ss" times.
                String field = order.startsWith("-") ? order.substring(1) : order;
                Comparator<JsonObject> byField = Comparator.comparing(
                        row -> row.has(field) ? row.get(field).getAsString() : "");
                rows.sort(order.startsWith("-") ? byField.reversed() : byField);
            }
            int skip = Math.min(Integer.parseInt(query.getOrDefault("skip", "0")), rows.size());
            int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(rows.size())));
            JsonArray answer = new JsonArray();
            rows.subList(skip, Math.min(rows.size(), skip + limit)).forEach(answer::add);
            send(ex, 200, "application/json", answer.toString());
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("error", e.toString());
            send(ex, 400, "application/json", error.toString());
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        InputStream in = StubServer.class.getResourceAsStream(RESOURCES + "files/" + name);
        if (in == null) {
            send(ex, 404, "text/plain", "no such file");
            return;
        }
        byte[] bytes = in.readAllBytes();
        in.close();
        send(ex, 200, "image/png", bytes);
    }

    /** Answers the ad its config gives for the request's placement code, or the no-fill ad. */
    private void ad(HttpExchange ex) throws IOException {
        String code = decodeQuery(ex).get("c");
        String base = base(ex);
        JsonObject answer = new JsonObject();
        for (String key : AD_KEYS) {
            answer.addProperty(key, "");
        }
        if (code != null && ads.has(code)) {
            JsonObject config = ads.getAsJsonObject(code);
            for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
                if (answer.has(entry.getKey())) {
                    answer.add(entry.getKey(), entry.getValue());
                }
            }
            String id = config.get("ad").getAsString();
            answer.addProperty("u", URLEncoder.encode(base + "/landing?ad=" + id, StandardCharsets.UTF_8));
            answer.addProperty("pi", base + "/files/" + config.get("picture").getAsString());
            answer.addProperty("ac", base + "/c?ad=" + id);
        } else {
            answer.addProperty("x", NO_FILL);
            answer.addProperty("ad", "0");
        }
        send(ex, 200, "text/plain", encode("<imob>" + answer + "</imob>"));
    }

    /** The address this request reached the server on, such as http://127.0.0.1:8080. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : server.getAddress().getHostString() + ":" + port());
    }

    /** Sends a click on to its http(s) target; other targets are handled by the app itself. */
    private void click(HttpExchange ex) throws IOException {
        String target = URLDecoder.decode(decodeQuery(ex).getOrDefault("u", ""), StandardCharsets.UTF_8);
        if (target.startsWith("http://") || target.startsWith("https://")) {
            ex.getResponseHeaders().set("Location", target);
            send(ex, 302, "text/plain", "");
        } else {
            send(ex, 200, "text/plain", "");
        }
    }

    /** The raw query is URL-safe Base64 of "k=v&k=v..." whose values are not URL-encoded. */
    private static Map<String, String> decodeQuery(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return split(raw == null ? "" : new String(Base64.getUrlDecoder().decode(raw), StandardCharsets.UTF_8));
    }

    /** Splits "k=v&k=v" on '&', each pair at its first '='. */
    private static Map<String, String> split(String query) {
        Map<String, String> pairs = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return pairs;
    }

    private static String encode(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement readJson(String name) {
        InputStream in = StubServer.class.getResourceAsStream(RESOURCES + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }
}
