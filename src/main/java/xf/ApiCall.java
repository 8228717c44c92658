/*
 * Wraps a Retrofit call that yields a JSON object; execute() blocks the calling thread until the
 * answer arrives.
 */
package xf;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

import retrofit2.Call;

/** The call type every API method returns; execute() runs it synchronously. */
public final class ApiCall {
    public final Call<JsonObject> call;

    public ApiCall(Call<JsonObject> call) {
        this.call = call;
    }

    public ApiResult execute() {
        try {
            // Non-2xx statuses do not throw here; they come back inside ApiResult. A Retrofit call
            // can be executed only once, so a second execute on the same ApiCall fails.
            return new ApiResult(call.execute());
        } catch (IOException e) {
            // Network failures are rethrown unchecked, so callers need no throws clause; the cause
            // is the original IOException.
            throw new UncheckedIOException(e);
        }
    }
}
