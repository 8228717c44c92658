/*
 * Gives Java callers the first element of a list, or null when the list is empty.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections firstOrNull. */
public final class ListQueries {
    private ListQueries() {
    }

    public static Object first(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
