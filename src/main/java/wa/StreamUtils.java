/*
 * Copies one stream into another through kotlin.io, using an 8192-byte buffer.
 */
package wa;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** kotlin.io InputStream.copyTo. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Returns the number of bytes copied. Neither stream is closed, so the caller still owns both.
     */
    public static long copy(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }
}
