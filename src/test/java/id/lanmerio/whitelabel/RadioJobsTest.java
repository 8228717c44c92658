/*
 * Checks the radio screen against a real PlaybackService bound through Robolectric's shadow
 * application. The service is created first and registered for bindService, and each stream URL
 * gets media info so the shadow player can prepare it; only then is the screen opened in a
 * signed-in activity. The single test covers binding and receiver registration, station loading,
 * picking and replacing stations, stopping by button, icon changes from broadcasts, pull to
 * refresh, and teardown on leaving. playStop is shared with awaitIcon, so it must be set before
 * the first awaitIcon call.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;
import service.PlaybackService;

/** The radio screen binds the service, loads the stations and plays, stops and follows the broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
    private Backend backend;
    /**
     * The play/stop button whose drawable awaitIcon polls.
     */
    private ImageView playStop;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void radio() {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        // Any bindService for this component now connects to this service's binder, which is why
        // serviceConnection.service must be the same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        // A third station kept back and added to the backend only just before the refresh.
        JsonObject third = new JsonObject();
        third.addProperty("name", "Radio Tiga");
        third.addProperty("subtitle", "Dakwah");
        third.addProperty("url", backend.url() + "stream/3");
        List<String> urls = List.of(backend.url() + "stream/1", backend.url() + "stream/2", backend.url() + "stream/3");
        for (String url : urls) {
            // Each source gets a 600000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        MainActivity activity = Harness.signedIn(backend, backend.addUser("081234567890", "Budi", "b@x.id", "123456"));
        RadioFragment screen = Harness.open(activity, R.id.radioFragment, null, RadioFragment.class);
        View view = screen.requireView();
        assertSame(service, screen.serviceConnection.service);
        // On open the screen's receiver is registered for exactly these three actions.
        assertEquals(List.of("play_radio", "stop_radio", "close_radio"), actions(screen));

        TextView title = view.findViewById(R.id.textview_title_radio);
        TextView subtitle = view.findViewById(R.id.textview_subtitle_radio);
        RecyclerView list = view.findViewById(R.id.recyclerview_radio);
        // Two stations load first, and the header shows the first one's texts.
        Harness.await(() -> "Radio Satu".equals(title.getText().toString()) && list.getChildCount() == 2);
        assertEquals("Musik", subtitle.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());

        // A picked station plays, its texts follow; picking another replaces it.
        playStop = view.findViewById(R.id.imageview_play_stop);
        // Picking the second row plays stream 2, shows the stop icon and copies that station's
        // name and subtitle into the header.
        list.getChildAt(1).performClick();
        awaitIcon(R.drawable.ic_radio_stop);
        assertEquals("Radio Dua / Berita", title.getText() + " / " + subtitle.getText());
        assertEquals(DataSource.toDataSource(urls.get(1)), shadowOf(service.player).getDataSource());
        list.getChildAt(0).performClick();
        // Picking another station may create a new player, so the wait rechecks service.player
        // before reading its source.
        Harness.await(() -> service.player != null && DataSource.toDataSource(urls.get(0)).equals(shadowOf(service.player).getDataSource()));
        awaitIcon(R.drawable.ic_radio_stop);

        // The button stops; the broadcasts set the icon by their names.
        playStop.performClick();
        // Stopping releases the player, leaving service.player null and showing the play icon.
        awaitIcon(R.drawable.ic_radio_play);
        assertNull(service.player);
        // The broadcasts alone set the icon: play_radio shows stop, close_radio shows play.
        app.sendBroadcast(new Intent("play_radio").setPackage(app.getPackageName()));
        awaitIcon(R.drawable.ic_radio_stop);
        app.sendBroadcast(new Intent("close_radio").setPackage(app.getPackageName()));
        awaitIcon(R.drawable.ic_radio_play);

        // Pull to refresh fetches again with the loading shown until the stations arrive.
        backend.radio.add(third);
        // A refresh shows the loading drawable at once and hides it when the three stations
        // arrive.
        screen.onRefresh();
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());
        assertEquals(R.drawable.ic_radio_loading, shadowOf(((ImageView) view.findViewById(R.id.loading)).getDrawable()).getCreatedFromResId());
        Harness.await(() -> list.getChildCount() == 3 && view.findViewById(R.id.loading).getVisibility() == View.GONE);

        // Leaving the screen unregisters the receiver and unbinds the service.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Leaving must unregister the receiver, so actions() turns empty, and unbind this one
        // connection exactly once.
        Harness.await(() -> screen.isRemoving() || !screen.isAdded());
        Harness.await(() -> actions(screen).isEmpty());
        assertEquals(List.of(screen.serviceConnection), shadowOf(app).getUnboundServiceConnections());
    }

    private void awaitIcon(int icon) {
        Harness.await(() -> shadowOf(playStop.getDrawable()).getCreatedFromResId() == icon);
    }

    /** The actions the screen's receiver is registered for. */
    private static List<String> actions(RadioFragment screen) {
        // Finds the screen's receiver among the registered ones by identity and collects its
        // filter's actions; the list is empty once it is unregistered.
        List<String> actions = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == screen.playbackReceiver) {
                wrapper.intentFilter.actionsIterator().forEachRemaining(actions::add);
            }
        }
        return actions;
    }
}
