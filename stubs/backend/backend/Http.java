package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The stand-in backend's wire: the request, the answer, refusals, and JSON helpers. */
final class Http {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private Http() {
    }

    /** Refuses the request with code and message unless ok. */
    static void check(boolean ok, int code, String message) {
        if (!ok) {
            throw new Refused(Answer.fail(code, message));
        }
    }

    /** Refuses the request with code and errors {field: [message]} unless ok. */
    static void check(boolean ok, int code, String field, String message) {
        checkAll(code, !ok, field, message);
    }

    /** Refuses with code when a (failed, field, message) triple failed; errors hold every failed one. */
    static void checkAll(int code, Object... triples) {
        Answer answer = null;
        for (int i = 0; i < triples.length; i += 3) {
            if ((Boolean) triples[i]) {
                answer = answer != null ? answer : Answer.fail(code, (String) triples[i + 2]);
                JsonArray messages = arr(new JsonPrimitive((String) triples[i + 2]));
                answer.json().getAsJsonObject("errors").add((String) triples[i + 1], messages);
            }
        }
        if (answer != null) {
            throw new Refused(answer);
        }
    }

    /** The data found, or a 404 with the message when it is null. */
    static Answer found(Object data, String missing) {
        check(data != null, 404, missing);
        return Answer.ok("", data);
    }

    /** The trimmed text of a body field; "" when absent or null. */
    static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The whole number written in s (as "10000" or "10000.0"), or -1. */
    static long whole(String s) {
        try {
            BigDecimal d = new BigDecimal(s.trim()).stripTrailingZeros();
            return d.scale() > 0 ? -1 : d.longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The first item of the array whose key field equals value. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement field = e.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** count random digits. */
    static String digits(int count) {
        return RANDOM.ints(count, 0, 10).mapToObj(String::valueOf).collect(Collectors.joining());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** One request as the server got it. */
    record Request(String method, String path, String query, String authorization, String contentType, String body) {
        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The decoded value of a query parameter, or null. */
        String query(String name) {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                    return kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        /** The parts of a multipart/form-data body by name, each as text (a file part's bytes too). */
        Map<String, String> form() {
            Map<String, String> parts = new HashMap<>();
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            for (String part : boundary.find() ? body.split(Pattern.quote("--" + boundary.group(1))) : new String[0]) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
                if (name.find()) {
                    // A file part's bytes are read as UTF-8 text, so binary content is not kept
                    // exactly. The backend only checks whether such a part is empty.
                    String value = part.substring(end + 4);
                    parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
            return parts;
        }
    }

    /** An HTTP status and its JSON answer, or the text of a file when file is set. */
    record Answer(int code, JsonObject json, String file) {
        static Answer ok(String message) {
            return ok(message, new JsonObject());
        }

        static Answer ok(String message, Object data) {
            JsonObject json = new JsonObject();
            json.addProperty("status", true);
            json.addProperty("message", message);
            json.add("data", GSON.toJsonTree(data));
            return new Answer(200, json, null);
        }

        /** A business refusal: HTTP 200 with status false; no data is sent as null. */
        static Answer refuse(String message, Object data) {
            Answer answer = ok(message, data);
            answer.json().addProperty("status", false);
            return answer;
        }

        static Answer fail(int code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("status", false);
            json.addProperty("message", message);
            json.add("errors", new JsonObject());
            return new Answer(code, json, null);
        }
    }

    /** A refused request; handle answers it. */
    static final class Refused extends RuntimeException {
        final Answer answer;

        Refused(Answer answer) {
            super(null, null, false, false);
            this.answer = answer;
        }
    }
}
