/*
 * Stand-in for the app's own backend (www.property-portal.example and its test twin), which can't
 * be had here. A small working HTTP server on this machine (the JDK's com.sun.net.httpserver): the
 * app reaches it through the JVM's standard proxy properties (http.proxyHost/http.proxyPort), so the
 * URLs in the app stay as written and the server answers whatever host a request names. It keeps
 * in-memory state seeded from data.json beside it; each area of the app registers its paths (see
 * AREAS). Answers use the envelope the app's response checks read: status (1 = success, 1020 = not
 * signed in), msg, and the data fields of each call.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class StandInServer {

    /** Each area of the app adds the registration of its paths here. */
    static final List<Consumer<StandInServer>> AREAS = List.of(
            StartApi::register,
            SessionApi::register,
            HomeApi::register,
            ImApi::register,
            PushApi::register,
            UpdateApi::register,
            OrderApi::register,
            HouseApi::register,
            CommunityApi::register,
            ExpertApi::register,
            EntrustApi::register,
            MineApi::register,
            CalculatorApi::register,
            NewsApi::register,
            MapApi::register);

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request as the handlers see it: path, merged query and form parameters, uploads, session. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        String body = "";
        String session;
        JsonObject user;
        String newSession;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String body() {
            return body;
        }

        /** The signed-in user of this request's session, or null. */
        public JsonObject user() {
            return user;
        }

        /** Starts a session for the user; the answer sets its cookie. */
        public void signIn(JsonObject user) {
            newSession = UUID.randomUUID().toString();
            this.user = user;
        }
    }

    private static StandInServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();
    /** What the stand-in tells a reader: SMS codes, captcha positions ... ("sms 138... 123456"). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Every request received, newest last. */
    public final List<Call> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        for (Consumer<StandInServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** Starts the stand-in once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(Integer.getInteger("standin.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        // https too, so that no library call leaves this machine (the stand-in answers no TLS)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Back to the seed data: no sessions, no log, nothing received. */
    public synchronized void reset() {
        store.reload();
        sessions.clear();
        log.clear();
        received.clear();
    }

    /** Routes the full path; a path ending in "/" also takes every path one level under it (e.g. /mweb/news/301). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The last request received on the path, or null. */
    public Call lastCall(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    // ---- envelopes ----

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "success");
        return o;
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject notSignedIn() {
        return fail(1020, "请先登录");
    }

    /** ok() with the list's page (1-based page and page size as the request gives them) under key. */
    public static JsonObject page(String key, List<JsonObject> all, int page, int size) {
        JsonObject o = ok();
        JsonArray arr = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            arr.add(all.get(i));
        }
        o.add(key, arr);
        o.addProperty("currentPage", page);
        o.addProperty("totalCount", all.size());
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Call call = new Call(ex.getRequestMethod(), path);
        try {
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(ex.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = call.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
            } else {
                call.body = new String(body, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(call.body, call.params);
                }
            }
            call.session = cookie(call.headers.get("cookie"), "SID");
            String userId = call.session == null ? null : sessions.get(call.session);
            call.user = userId == null ? null : store.find("users", "userId", userId);
            received.add(call);
            Handler handler = routes.get(path);
            if (handler == null) { // a route ending in "/" serves the paths one level under it
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            Object answer;
            int code = 200;
            if (handler == null) {
                code = 404;
                answer = fail(404, "no such path: " + path);
            } else {
                synchronized (this) {
                    answer = handler.handle(call);
                }
            }
            if (call.newSession != null) {
                sessions.put(call.newSession, call.user.get("userId").getAsString());
                ex.getResponseHeaders().add("Set-Cookie", "SID=" + call.newSession + "; Path=/; Max-Age=2592000");
            }
            byte[] out;
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
            } else {
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", answer instanceof String && !((String) answer).startsWith("{")
                        ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] out = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                call.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The in-memory data: named lists of JSON objects, seeded from data.json. */
    public static final class Store {
        private JsonObject root;
        private int nextId = 100000;

        Store() {
            reload();
        }

        synchronized void reload() {
            try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("stubs/server/server/data.json missing", e);
            }
        }

        /** The named list (created empty when the seed has none); callers may add to it. */
        public synchronized List<JsonObject> list(String name) {
            if (!root.has(name)) {
                root.add(name, new JsonArray());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
            return out;
        }

        public synchronized void add(String name, JsonObject item) {
            list(name);
            root.getAsJsonArray(name).add(item);
        }

        public synchronized boolean remove(String name, JsonObject item) {
            return root.has(name) && root.getAsJsonArray(name).remove(item);
        }

        /** The first item of the list whose field equals value (compared as text), or null. */
        public JsonObject find(String name, String field, String value) {
            for (JsonObject o : list(name)) {
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    return o;
                }
            }
            return null;
        }

        public synchronized int nextId() {
            return ++nextId;
        }
    }
}
