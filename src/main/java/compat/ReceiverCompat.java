/*
 * Wraps Context.registerReceiver with the not-exported flag, so only this app's own broadcasts
 * reach the receiver.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver for the app's own broadcasts, not exported (API 26 and up). */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The three-argument overload with a flags value needs API 26.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
