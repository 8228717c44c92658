/*
 * Java entry points to kotlin.text: isBlank is true for empty or whitespace-only text, and
 * contains can ignore case.
 */
package textutil;

import kotlin.text.StringsKt;

/** kotlin.text isBlank and contains. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
