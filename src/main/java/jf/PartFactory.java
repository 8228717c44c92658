/*
 * Static pass-through to okhttp's form-data part factory, giving a named part that carries the
 * given file name and request body.
 */
package jf;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** okhttp MultipartBody.Part.createFormData. */
public final class PartFactory {
    private PartFactory() {
    }

    public static MultipartBody.Part createFormData(String name, String fileName, RequestBody body) {
        return MultipartBody.Part.createFormData(name, fileName, body);
    }
}
