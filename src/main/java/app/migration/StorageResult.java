/*
 * Holds a migration's storage entry, the value it left and its flags together, as fields set once
 * in the constructor.
 */
package app.migration;

import app.storage.StorageEntry;

/** A migration that ran, to be cleaned up after: its entry, and what it left. */
public final class StorageResult {
    public final StorageEntry entry;
    public final Object value;
    public final int flags;

    public StorageResult(StorageEntry entry, Object value, int flags) {
        this.entry = entry;
        this.value = value;
        this.flags = flags;
    }
}
