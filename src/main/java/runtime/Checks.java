package runtime;

import kotlin.jvm.internal.Intrinsics;

/** kotlin Intrinsics.throwUninitializedPropertyAccessException. */
public final class Checks {
    private Checks() {
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
