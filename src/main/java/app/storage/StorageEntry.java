package app.storage;

import android.content.SharedPreferences;

import java.util.Set;

import kotlin.Lazy;

/**
 * One preferences migration: the preferences it reads (made on first use), the keys it moves, when
 * it applies and what it does.
 */
public final class StorageEntry {
    public final Lazy<SharedPreferences> preferences;
    public final Set<String> keys;
    public final Migration migration;

    public StorageEntry(Lazy<SharedPreferences> preferences, Set<String> keys, Migration migration) {
        this.preferences = preferences;
        this.keys = keys;
        this.migration = migration;
    }

    /** Whether the migration still has to run on current: some of its keys are in the preferences. */
    public boolean matches(Object current) {
        for (String key : keys) {
            if (preferences.getValue().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Turns the old preferences (through access) and the current value into the new value. */
    public interface Migration {
        Object migrate(PreferencesAccess access, Object current);
    }
}
