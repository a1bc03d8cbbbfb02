// Local stand-in of the app's own REST server (the maker's server cannot be had). A small HTTP
// server on 127.0.0.1 (JDK com.sun.net.httpserver) with only the endpoints the code calls. Each
// answer is computed from the request, from data files in stubs/data/ and from what earlier
// requests stored; nothing else is reached.
//
// Start it (start command, tests): LocalServer.start() before the app's network layer is first used
// (in a Robolectric test, from a @BeforeClass method). It listens on the port of the system
// property "localserver.port" (default: any free port) and sets the system property
// "app.server.url" (NetRemoteConfig.SERVER_URL_PROPERTY) to its base URL, which points every base
// URL of the app (HttpCore and BaseApi) at it. Data files are read from the system property
// "stubs.data.dir" (default "stubs/data", relative to the working directory).
//
// Add an endpoint: write a handler (request -> JSON answer) in the endpoint class of its part, or
// in a new class with a static register(LocalServer) listed in ENDPOINTS below, and register it
// there with server.route("/api/rest/...", handler). request.content() is the caller's payload in
// either protocol (the "content" of a JSON envelope from JsonRequestFactory, or the "i"/"content"
// field of a signed form from RetrofitParamBuilder or of a GET query from RequestFactory, or the
// plain form fields). Answer with
// platformOk/platformError (HttpCore: success/code/message/data) or apiOk/apiError (BaseApi:
// result/errCode/errMessage/data); data(name) reads a data file, store/stored keep what requests
// send.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class LocalServer {

    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String PORT_PROPERTY = "localserver.port";
    public static final String DATA_DIR_PROPERTY = "stubs.data.dir";

    /** The endpoint classes; each registers its routes. */
    private static final List<Consumer<LocalServer>> ENDPOINTS = List.of(
            AdEndpoints::register,
            AppConfigEndpoints::register,
            DeviceEndpoints::register,
            FeedbackEndpoints::register,
            MusicEndpoints::register,
            SearchEndpoints::register,
            ShareEndpoints::register,
            TemplateEndpoints::register,
            PushEndpoints::register,
            UploadEndpoints::register,
            CloudComposeEndpoints::register,
            AiModelEndpoints::register,
            OfferwallEndpoints::register
    );

    /** One request's answer: a JSON body, from the request. */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** An answer with another HTTP status than 200. */
    public static class HttpError extends Exception {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public final JsonObject json;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, String body, JsonObject json) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
            this.json = json;
        }

        /** The caller's payload, whichever protocol sent it; never null. */
        public JsonObject content() {
            if (json != null) {
                return json.has("content") && json.get("content").isJsonObject() ? json.getAsJsonObject("content") : json;
            }
            for (String key : new String[]{"i", "content"}) {
                String value = form.containsKey(key) ? form.get(key) : query.get(key);
                if (value != null) {
                    try {
                        JsonElement parsed = JsonParser.parseString(value);
                        if (parsed.isJsonObject()) {
                            return parsed.getAsJsonObject();
                        }
                    } catch (Exception ignored) {
                        // not JSON: fall back to the form fields
                    }
                }
            }
            JsonObject fields = new JsonObject();
            form.forEach(fields::addProperty);
            query.forEach(fields::addProperty);
            return fields;
        }

        public String string(String key, String defaultValue) {
            JsonElement value = content().get(key);
            return value == null || value.isJsonNull() ? defaultValue : value.getAsString();
        }

        public int integer(String key, int defaultValue) {
            JsonElement value = content().get(key);
            try {
                return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    private static LocalServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.Set<String> gzipAnswers = new java.util.HashSet<>();
    private final Map<String, List<JsonElement>> stores = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    public final Gson gson = new Gson();

    private LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "LocalServer");
            thread.setDaemon(true);
            return thread;
        }));
        for (Consumer<LocalServer> endpoints : ENDPOINTS) {
            endpoints.accept(this);
        }
    }

    /** Starts the server once and points the app at it; later calls return the running one. */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer(Integer.parseInt(System.getProperty(PORT_PROPERTY, "0")));
            } catch (IOException e) {
                throw new IllegalStateException("local server did not start", e);
            }
            instance.server.start();
        }
        System.setProperty(SERVER_URL_PROPERTY, instance.url());
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** Like route, with the JSON answer sent gzipped (application/octet-stream). */
    public synchronized void routeGzip(String path, Handler handler) {
        route(path, handler);
        gzipAnswers.add(normalize(path));
    }

    /** Keeps what a request sent under name, in arrival order. */
    public synchronized void store(String name, JsonElement value) {
        stores.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    public synchronized List<JsonElement> stored(String name) {
        return new ArrayList<>(stores.getOrDefault(name, Collections.emptyList()));
    }

    /** The requests served so far on path, oldest first. */
    public List<Request> received(String path) {
        String key = normalize(path);
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.equals(key)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    /** A data file of stubs/data as JSON, or JsonNull when there is none. */
    public JsonElement data(String name) throws IOException {
        File file = new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"), name);
        if (!file.isFile()) {
            return JsonNull.INSTANCE;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public JsonArray dataArray(String name) throws IOException {
        JsonElement element = data(name);
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** HttpCore answer: {"success":true,"code":200,"message":"ok","data":data}. */
    public static JsonObject platformOk(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer;
    }

    public static JsonObject platformError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** BaseApi answer: {"result":true,"errCode":0,"data":data}. */
    public static JsonObject apiOk(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.addProperty("errCode", 0);
        answer.add("data", data);
        return answer;
    }

    public static JsonObject apiError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("errCode", code);
        answer.addProperty("errMessage", message);
        return answer;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.replaceAll("/{2,}", "/");
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String target = exchange.getRequestURI().toString();
            String path = normalize(URLDecoder.decode(target.contains("?") ? target.substring(0, target.indexOf('?')) : target, StandardCharsets.UTF_8));
            // A gzipped body (the offerwall SDK's requests) is read unzipped.
            String body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new LinkedHashMap<>();
            JsonObject json = null;
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                JsonElement parsed = JsonParser.parseString(body);
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            }
            Request request = new Request(exchange.getRequestMethod(), path, parseForm(exchange.getRequestURI().getRawQuery()), form, body, json);
            // Files this server keeps (uploads, rendered results) are served as they are.
            if (path.startsWith("/oss/object/")) {
                for (JsonElement element : stored("oss_objects")) {
                    JsonObject object = element.getAsJsonObject();
                    if (object.has("url") && object.get("url").getAsString().endsWith(path)) {
                        byte[] file = Files.readAllBytes(new File(object.get("path").getAsString()).toPath());
                        exchange.sendResponseHeaders(200, file.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(file);
                        }
                        return;
                    }
                }
            }
            received.add(request);
            // Plain files of stubs/data/files (pages, pictures, template previews and downloads) and
            // stubs/data/media (the house ads' creatives, house_ads.json's "media") are served as they are.
            File file = new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"), path);
            if ((path.startsWith("/files/") || path.startsWith("/media/")) && !path.contains("..") && file.isFile()) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String contentType = java.net.URLConnection.guessContentTypeFromName(file.getName());
                exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            Handler handler;
            synchronized (this) {
                handler = routes.get(path);
            }
            if (handler == null) {
                throw new HttpError(404, "no endpoint " + path);
            }
            answer = gson.toJson(handler.handle(request));
        } catch (HttpError e) {
            status = e.status;
            answer = gson.toJson(platformError(e.status, e.getMessage()));
        } catch (Exception e) {
            status = 500;
            answer = gson.toJson(platformError(500, String.valueOf(e)));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        boolean gzip = status == 200 && gzipAnswers.contains(normalize(exchange.getRequestURI().getPath()));
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", gzip ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        byte[] bytes = buffer.toByteArray();
        if (bytes.length > 2 && bytes[0] == (byte) 0x1f && bytes[1] == (byte) 0x8b) {
            try (InputStream unzipped = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
                return new String(unzipped.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Runs the server alone: java localserver.LocalServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty(PORT_PROPERTY, args[0]);
        }
        System.out.println("local server at " + start().url());
        Thread.currentThread().join();
    }
}
