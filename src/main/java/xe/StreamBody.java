/*
 * Streams a file as an OkHttp request body. The length comes from the file, and each write opens
 * the file anew.
 */
package xe;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** okhttp File.asRequestBody: a request body that streams a file. */
public final class StreamBody extends RequestBody {
    private final MediaType contentType;
    private final File file;

    public StreamBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Read from the file at the moment OkHttp asks, so it gives the file's size at that time.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        // A fresh source per call lets the body be written more than once, as on a retry.
        // try-with-resources closes the file even when the sink throws.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
