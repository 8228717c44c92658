/*
 * describe joins the endpoint and the exception message with a colon; a null message appears as
 * "null".
 */
package errors;

/** The error record of a failed request: its endpoint and what went wrong. */
public final class RequestErrors {
    private RequestErrors() {
    }

    public static String describe(String endpoint, Exception error) {
        return endpoint + ": " + error.getMessage();
    }
}
