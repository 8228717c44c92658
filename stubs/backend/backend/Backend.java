package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend: a small HTTP server on a free port of this machine, holding its
 * state in memory. Every answer is {status, message, data}; a refused request gets an HTTP error
 * code and {status: false, message, errors}.
 */
public final class Backend implements AutoCloseable {
    /** The application configuration served at GET /application; tests change it before the start. */
    public final JsonObject application = new JsonObject();

    private final HttpServer server;

    private Backend() throws IOException {
        JsonObject addon = new JsonObject();
        addon.addProperty("MIX_ADDON_PRINT", true);
        addon.addProperty("MIX_ADDON_MEMBER_PREMIUM", true);
        addon.addProperty("MIX_ADDON_CONTACT_FAV", true);
        addon.addProperty("MIX_ADDON_DOWNLINE", true);
        application.add("dataAddon", addon);
        application.add("dataConfiguration", new JsonArray());
        configure("MOBILE_SIGNIN_PHONE", "ACTIVE", null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend();
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets (or adds) a configuration entry; value may be null. */
    public void configure(String configId, String status, JsonObject value) {
        JsonArray entries = application.getAsJsonArray("dataConfiguration");
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getAsJsonObject().get("config_id").getAsString().equals(configId)) {
                entries.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("config_id", configId);
        entry.addProperty("status", status);
        if (value != null) {
            entry.add("value", value);
        }
        entries.add(entry);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"),
                exchange.getRequestHeaders().getFirst("Content-Type"), body);
        Answer answer = route(request);
        byte[] bytes = answer.json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(Request request) {
        switch (request.method + " " + request.path) {
            case "GET application":
                return Answer.ok("", application);
            default:
                return Answer.fail(404, "Not found: " + request.method + " " + request.path);
        }
    }

    /** One request as the server got it. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final String authorization;
        final String contentType;
        final String body;

        Request(String method, String path, String query, String authorization, String contentType, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.contentType = contentType;
            this.body = body;
        }

        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** An HTTP status and its JSON answer. */
    static final class Answer {
        final int code;
        final JsonObject json;

        Answer(int code, JsonObject json) {
            this.code = code;
            this.json = json;
        }

        static Answer ok(String message, Object data) {
            JsonObject json = new JsonObject();
            json.addProperty("status", true);
            json.addProperty("message", message);
            json.add("data", new com.google.gson.Gson().toJsonTree(data));
            return new Answer(200, json);
        }

        static Answer fail(int code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("status", false);
            json.addProperty("message", message);
            json.add("errors", new JsonObject());
            return new Answer(code, json);
        }
    }
}
