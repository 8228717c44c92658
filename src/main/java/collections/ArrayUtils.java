package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

/** kotlin.collections Array.toList. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List K(String[] items) {
        return ArraysKt.toList(items);
    }
}
