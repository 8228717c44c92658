/*
 * fail always throws IllegalArgumentException with the given message, so it never returns
 * normally.
 */
package errors;

/** A failed requirement, as kotlin's require() reports it. */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
