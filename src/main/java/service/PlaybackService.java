/*
 * Plays a radio URL in a MediaPlayer owned by the service. play() prepares the stream
 * asynchronously and starts it once it is ready. Completion, playback errors and a bad data source
 * all go to stop(), which releases the player. Screens bind through LocalBinder and call play and
 * stop on the returned instance directly.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Bound service that plays one radio stream with MediaPlayer. It broadcasts "play_radio" (to this
 * app only) when playback starts, "stop_radio" when it stops and "close_radio" when the service is
 * destroyed.
 */
public final class PlaybackService extends Service {
    /** The player of the current stream, from play() until stop(); null when nothing plays. */
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void play(String url) {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            broadcast("play_radio");
        });
        player.setOnCompletionListener(mp -> stop());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; playback and the "play_radio" broadcast start in the
            // prepared callback.
            player.prepareAsync();
        } catch (IOException e) {
            stop();
        }
    }

    /** release() also stops the playback. */
    public void stop() {
        player.release();
        player = null;
        broadcast("stop_radio");
    }

    @Override
    public void onDestroy() {
        // The null check covers a service destroyed while nothing plays. "close_radio" is sent in
        // either case.
        if (player != null) {
            player.release();
            player = null;
        }
        broadcast("close_radio");
        super.onDestroy();
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /** What the service hands to the binding screen. */
    public final class LocalBinder extends Binder {
        public PlaybackService service() {
            return PlaybackService.this;
        }
    }
}
