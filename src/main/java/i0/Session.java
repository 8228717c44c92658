/*
 * Process-wide static fields that API client code reads and writes, plus a parser for media type
 * strings.
 */
package i0;

import okhttp3.MediaType;

/** Shared state of the API clients: the last base URL, token and guest flag used. */
public final class Session {
    public static String baseUrl;
    public static String token;
    public static boolean guestMode;

    private Session() {
    }

    /** Throws IllegalArgumentException for a string that is not a media type. */
    public static MediaType mediaTypeOf(String value) {
        // Parses strings of the form "application/json; charset=utf-8".
        return MediaType.get(value);
    }
}
