package id.lanmerio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;
import service.PlaybackService;

/** The radio screen loads the stations and plays or stops the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void stationsLoadAndPlayStopToggles() {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        for (int i = 0; i < backend.radio.size(); i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.radio.get(i).getAsJsonObject().get("url").getAsString()),
                    new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        View view = Harness.open(Harness.signedIn(backend, backend.addUser("081234567890", "Budi", "b@x.id", "123456")),
                R.id.radioFragment, null, RadioFragment.class).requireView();
        TextView title = view.findViewById(R.id.textview_title_radio);
        Harness.await(() -> "Radio Satu".equals(title.getText().toString()));
        assertEquals("Musik", ((TextView) view.findViewById(R.id.textview_subtitle_radio)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());

        ImageView playStop = view.findViewById(R.id.imageview_play_stop);
        playStop.performClick();
        Harness.await(() -> shadowOf(playStop.getDrawable()).getCreatedFromResId() == R.drawable.ic_radio_stop);
        playStop.performClick();
        Harness.await(() -> shadowOf(playStop.getDrawable()).getCreatedFromResId() == R.drawable.ic_radio_play);
    }
}
