/*
 * Collects form-data parts in a public list and creates okhttp's real MultipartBody.Builder only
 * in build(). There it applies the chosen type, MIXED unless setType was called, and adds the
 * parts in insertion order.
 */
package q5;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** okhttp MultipartBody.Builder, with its parts list open to the callers. */
public final class MultipartBuilder {
    public final ArrayList<MultipartBody.Part> parts = new ArrayList<>();
    private MediaType type = MultipartBody.MIXED;

    public MultipartBuilder(int defaults) {
    }

    public MultipartBuilder setType(MediaType type) {
        this.type = type;
        return this;
    }

    public MultipartBuilder addFormDataPart(String name, String value) {
        parts.add(MultipartBody.Part.createFormData(name, value));
        return this;
    }

    public RequestBody build() {
        // Each call starts a fresh builder, so build() can run again after more parts are added.
        // With an empty parts list, okhttp's build() throws.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(type);
        for (MultipartBody.Part part : parts) {
            builder.addPart(part);
        }
        return builder.build();
    }
}
