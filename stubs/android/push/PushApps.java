package push;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the list of Firebase apps: empty unless a test adds one. */
public final class PushApps {
    private static final List<Object> APPS = new ArrayList<>();

    private PushApps() {
    }

    public static List<Object> getApps() {
        // Returns the shared list itself, not a copy as Firebase's getApps does, so adding to it
        // registers an app.
        return APPS;
    }
}
