package stub.backend;

import com.google.gson.JsonElement;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (non-tracking, tracking, cheer-card and push base URLs), which
 * can't be reached here: a small HTTP server on this machine, answering from the data files in
 * stubs/data/ and from what is posted to it. The R.string.BASE_URL_* and PUSH_BASE_URL strings
 * point at {@link #PORT}. Each area's endpoints are a Routes class of this package, registered in
 * {@link #start()}; a request goes to the route whose name is the longest suffix of its path.
 * Files under stubs/data/files/ are served as /files/NAME.
 */
public final class Backend {
    public static final int PORT = 8089;
    public static final String URL = "http://localhost:" + PORT + "/";

    /** A request as the routes see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The posted body as JSON (an empty object for none). */
        public JsonObject json() {
            return body == null || body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        }

        /** A value from the query, else from a JSON body. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            try {
                return text(json(), name);
            } catch (RuntimeException notJson) {
                return null;
            }
        }
    }

    /** A reply: status, body, content type and extra headers. */
    public static final class Reply {
        public final int status;
        public final byte[] body;
        public final String contentType;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(Object json) {
            return new Reply(200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Route {
        Reply handle(Request request) throws IOException;
    }

    private static Backend running;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts the server once per process and returns it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            // each area adds its routes here
            LandingRoutes.register(backend);
            ContentRoutes.register(backend);
            SocialRoutes.register(backend);
            MediaRoutes.register(backend);
            PushRoutes.register(backend);
            backend.server.start();
            running = backend;
        }
        return running;
    }

    /** A member of a JSON object as text; null when it is missing or null. */
    public static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** The {"code", "message"} status object that the servers' replies carry. */
    public static JsonObject status(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return status;
    }

    public Backend route(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
        return this;
    }

    /** The folder of the data files: stubs/data, or the system property stub.data. */
    public static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    /** stubs/data/NAME.json, read anew at each call so that a run may change it. */
    public static JsonObject data(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir(), name + ".json").toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), readAll(exchange.getRequestBody()));
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            Reply reply = dispatch(request);
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            if (reply.contentType != null) exchange.getResponseHeaders().add("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException | RuntimeException e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(Request request) throws IOException {
        if (request.path.startsWith("/files/")) {
            File file = new File(new File(dataDir(), "files"), request.path.substring("/files/".length()));
            if (!file.isFile()) return new Reply(404, new byte[0], null);
            String type = Files.probeContentType(file.toPath());
            return new Reply(200, Files.readAllBytes(file.toPath()), type == null ? "application/octet-stream" : type);
        }
        String best = null;
        for (String suffix : routes.keySet()) {
            if (request.path.endsWith(suffix) && (best == null || suffix.length() > best.length())) best = suffix;
        }
        if (best == null) return new Reply(404, ("no route for " + request.path).getBytes(StandardCharsets.UTF_8), "text/plain");
        return routes.get(best).handle(request);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }
}
