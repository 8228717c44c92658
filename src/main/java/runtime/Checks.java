/*
 * Static pass-throughs to Kotlin's Intrinsics. One throws the uninitialized-lateinit-property
 * exception for the given name; the other is a null-safe equality test.
 */
package runtime;

import kotlin.jvm.internal.Intrinsics;

/** kotlin Intrinsics.throwUninitializedPropertyAccessException and areEqual. */
public final class Checks {
    private Checks() {
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
