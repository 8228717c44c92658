/*
 * Pairs preferences with the only keys a migration may copy from them; StorageEntry.Migration
 * reads both fields.
 */
package app.storage;

import android.content.SharedPreferences;

import java.util.Set;

/** Read access to the given keys of some preferences. */
public final class PreferencesAccess {
    public final SharedPreferences preferences;
    public final Set<String> keys;

    public PreferencesAccess(SharedPreferences preferences, Set<String> keys) {
        this.preferences = preferences;
        this.keys = keys;
    }
}
