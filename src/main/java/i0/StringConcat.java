/*
 * concat appends the string form of value to prefix; a null value becomes "null".
 */
package i0;

/** A string template of a prefix and a value. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
