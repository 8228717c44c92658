package text;

import kotlin.text.StringsKt;

/** kotlin.text String.replace. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String C(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
