/*
 * Immutable key and value pair that SyncRepository writes to its preferences.
 */
package u2;

/** A value to keep locally under its key. */
public final class SyncItem {
    public final String key;
    public final String value;

    public SyncItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
