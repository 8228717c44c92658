/*
 * put writes straight into a preferences editor and lets apply persist the change in the
 * background. save instead runs RemoteCallCoroutine on a new thread, passing this repository.
 */
package u2;

import android.content.Context;
import android.content.SharedPreferences;

import app.remote.RemoteCallCoroutine;

/** Local store of sync items (the "sync" preferences): each value under its key, with the time it was stored under key + "_time". */
public final class SyncRepository {
    private final SharedPreferences preferences;

    public SyncRepository(Context context) {
        preferences = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
    }

    public void put(SyncItem item, Long time) {
        // Both entries go into one editor, so apply commits the value and its time together. A
        // null time fails when it is unboxed.
        preferences.edit().putString(item.key, item.value).putLong(item.key + "_time", time).apply();
    }

    /** Stores the item through RemoteCallCoroutine case 2, off the main thread. */
    public void save(SyncItem item, Long time) {
        new Thread(() -> new RemoteCallCoroutine(item, time, null).invoke(this, null)).start();
    }
}
