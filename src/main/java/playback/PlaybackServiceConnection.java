/*
 * ServiceConnection that unwraps the service's LocalBinder into a public field. Readers must check
 * it for null, since it is set only between connection and disconnection.
 */
package playback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import service.PlaybackService;

/** Holds the bound PlaybackService while it is connected (null before and after). */
public final class PlaybackServiceConnection implements ServiceConnection {
    public PlaybackService service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder from elsewhere (or none) leaves the service unbound.
        service = binder instanceof PlaybackService.LocalBinder ? ((PlaybackService.LocalBinder) binder).service() : null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
