package me;

import kotlin.text.StringsKt;

/** kotlin.text StringsKt.contains. */
public final class k_2 {
    private k_2() {
    }

    public static boolean G(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
