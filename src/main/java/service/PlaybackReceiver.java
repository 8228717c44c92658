/*
 * Broadcast receiver that keeps the radio screen's play/stop button in step with the service.
 * Every broadcast hides the loading view, whatever its action.
 */
package service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;

/**
 * The radio screen's receiver of the service's broadcasts: on "play_radio" the button shows the
 * stop icon, on "stop_radio" and "close_radio" the play icon. Either way the loading ends.
 */
public final class PlaybackReceiver extends BroadcastReceiver {
    public final RadioFragment fragment;

    public PlaybackReceiver(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is the only input read. Any action other than "play_radio" counts as stopped
        // and shows the play icon.
        boolean playing = "play_radio".equals(intent.getAction());
        fragment.imageview_play_stop.setImageResource(playing ? R.drawable.ic_radio_stop : R.drawable.ic_radio_play);
        fragment.loading.setVisibility(View.GONE);
    }
}
