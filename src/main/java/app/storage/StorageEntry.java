/*
 * matches tells whether the migration still has work, and migrate then merges old values into a
 * new map without changing current. A value already in current always wins, so running the
 * migration twice gives the same map.
 */
package app.storage;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

/**
 * One preferences migration: the preferences it reads (made on first use) and the keys it moves into
 * the current value, a map of key to value.
 */
public final class StorageEntry {
    /**
     * Lazy, so the preferences are opened only when they are first read.
     */
    public final Lazy<SharedPreferences> preferences;
    public final Set<String> keys;
    public final Migration migration = new Migration();

    public StorageEntry(Lazy<SharedPreferences> preferences, Set<String> keys) {
        this.preferences = preferences;
        this.keys = keys;
    }

    /** Whether the migration still has to run on current: a key in the preferences that current lacks. */
    public boolean matches(Object current) {
        for (String key : keys) {
            // A current that is not a Map counts as lacking every key, so any listed key present
            // in the preferences makes it match.
            if (preferences.getValue().contains(key) && !(current instanceof Map && ((Map<?, ?>) current).containsKey(key))) {
                return true;
            }
        }
        return false;
    }

    /** Copies the values of the keys that the old preferences hold and current lacks into a copy of current. */
    public static final class Migration {
        public Object migrate(PreferencesAccess access, Object current) {
            Map<String, Object> migrated = current instanceof Map ? new HashMap<>((Map<String, Object>) current) : new HashMap<>();
            for (Map.Entry<String, ?> entry : access.preferences.getAll().entrySet()) {
                if (access.keys.contains(entry.getKey())) {
                    // With current {a=1} and old values a=2 and b=3, both keys listed, the result
                    // is {a=1, b=3}.
                    migrated.putIfAbsent(entry.getKey(), entry.getValue());
                }
            }
            return migrated;
        }
    }
}
