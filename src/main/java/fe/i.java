package fe;

import kotlin.jvm.internal.Intrinsics;

/** kotlin Intrinsics: a areEqual, d throwUninitializedPropertyAccessException. */
public final class i {
    private i() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
