/*
 * Process-wide static base URL and token; every write replaces them for all readers.
 */
package network;

/** The base URL and token of the last content request. */
public final class ContentRequest {
    public static String baseUrl;
    public static String token;

    private ContentRequest() {
    }
}
