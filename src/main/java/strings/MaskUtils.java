/*
 * Joins three strings with +, so a null part appears as the text "null".
 */
package strings;

/** The three parts of a string template, joined. */
public final class MaskUtils {
    private MaskUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
