package sf;

/** Stand-in for Hilt's Preconditions.checkState. */
public final class g_2 {
    private g_2() {
    }

    public static void a(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
