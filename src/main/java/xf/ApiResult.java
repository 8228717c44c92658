/*
 * Turns a Retrofit response into plain fields once, at construction: the parsed body, the status
 * wrapped in Info, and the error body read into text. message() and data() then work only on those
 * fields, so the response itself need not be kept.
 */
package xf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What an API call's execute() returns: the parsed JSON body of a 2xx answer, the call's status and
 * the raw error body of any other answer.
 */
public final class ApiResult {
    public final JsonObject body;
    public final Info info;
    public final ResponseBody raw;
    /** The error body's text, read once. */
    public final String errorText;

    public ApiResult(Response<JsonObject> response) {
        // Retrofit gives null here for non-2xx answers.
        this.body = response.body();
        this.info = new Info(response.code());
        ResponseBody error = response.errorBody();
        try {
            // An error body can be read only once, so it is consumed here and kept as text.
            this.errorText = error == null ? null : error.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A new body built from the saved text, with the original content type, so raw can still
        // be read after the original was consumed.
        this.raw = error == null ? null : ResponseBody.create(error.contentType(), errorText);
    }

    /** The backend's message: the body's, else the error body's, else "". */
    public String message() {
        // For example, a null body with error text {"status":false,"message":"Sesi tidak valid"}
        // yields "Sesi tidak valid". Error text that parses to something other than an object
        // gives "".
        JsonObject answer = body;
        if (answer == null && errorText != null) {
            JsonElement parsed = JsonParser.parseString(errorText);
            answer = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        }
        JsonElement message = answer == null ? null : answer.get("message");
        // A missing or JSON-null "message" yields "".
        return message == null || message.isJsonNull() ? "" : message.getAsString();
    }

    /** The body's "data" object, or null. */
    public JsonObject data() {
        JsonElement data = body == null ? null : body.get("data");
        // A "data" that is an array or a primitive also gives null.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    /** The HTTP status of the answer. */
    public static final class Info {
        public final int code;

        public Info(int code) {
            this.code = code;
        }

        public boolean isSuccess() {
            // For example, 204 counts as success and 304 does not.
            return code >= 200 && code < 300;
        }
    }
}
