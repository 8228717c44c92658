/*
 * Calls storage and remote-call code directly, outside the screens: a CityViewModel on a signed-in
 * activity, SyncRepository, a file download through RemoteCallCoroutine, and the storeEntries
 * migration. Asynchronous results are awaited through Harness.await, or run inside runBlocking,
 * before the assertions. Each test gets its own Backend, closed afterwards.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.detail.VerifyCoroutineKt;
import app.migration.StorageResult;
import app.remote.RemoteCallCoroutine;
import app.storage.StorageEntry;
import backend.Backend;
import id.lanmerio.whitelabel.data.entities.Alarm;
import id.lanmerio.whitelabel.data.entities.CityItem;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import md.CityViewModel;
import session.SessionStore;
import u2.SyncItem;
import u2.SyncRepository;

/** Cities, sync, web cache and preference migration through their receivers. */
@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test // The cities of a region with the token; case 14 posts the alarm, then the list
    public void cities() {
        // A signed-in activity is needed for the session token the city request sends.
        MainActivity activity = Harness.signedIn(backend, backend.addUser("081234567890", "Budi", "b@x.id", "123456"));
        CityViewModel model = new ViewModelProvider(activity).get(CityViewModel.class);
        String token = new ViewModelProvider(activity).get(SessionStore.class).token;
        // The observers append in arrival order, so seen records the order of alarm and list
        // posts.
        List<String> seen = new ArrayList<>();
        model.alarmLiveData.observeForever(event -> seen.add("alarm " + event.alarm.getName()));
        model.cityListLiveData.observeForever(cities -> seen.add("cities " + cities.size()));
        model.loadCities(new Gson().fromJson("{id:1}", CityItem.class), token);
        // One entry, "cities 2", means the region's two-city list arrived; Bandung is the second
        // city.
        Harness.await(() -> seen.size() == 1);
        assertEquals("Bandung", model.cityListLiveData.getValue().get(1).getName());

        Alarm alarm = new Gson().fromJson("{name:'Subuh',time:'04:30'}", Alarm.class);
        // Case 14 with the alarm and an empty list adds two entries, the alarm and then a list of
        // size 0, giving three in all.
        new RemoteCallCoroutine(model, alarm, List.of(), null, 14).invoke(GlobalScope.INSTANCE, null);
        Harness.await(() -> seen.size() == 3);
        assertEquals(List.of("cities 2", "alarm Subuh", "cities 0"), seen);
    }

    @Test // An item and its time stored, and read back
    public void sync() {
        // Stores the value under the item's name and the time under the name plus "_time" in the
        // "sync" preferences.
        new SyncRepository(app).save(new SyncItem("jadwal", "04:30"), 1700000000000L);
        SharedPreferences sync = app.getSharedPreferences("sync", Context.MODE_PRIVATE);
        // Polls for the time key before both values are read back.
        Harness.await(() -> sync.contains("jadwal_time"));
        assertEquals("04:30", sync.getString("jadwal", null));
        assertEquals(1700000000000L, sync.getLong("jadwal_time", 0));
    }

    @Test // HTTP 200 writes the file; a refused token leaves it as it was
    public void webCache() throws Exception {
        String token = backend.token(backend.addUser("081234567890", "Budi", "b@x.id", "123456").phoneNumber);
        File file = new File(app.getCacheDir(), "style.css");
        // The token from backend.token is accepted, so the file receives the body of style.css.
        new RemoteCallCoroutine(backend.url() + "web/style.css", token, file, null, 5).invoke(GlobalScope.INSTANCE, null);
        assertEquals(backend.webFiles.get("style.css"), Files.readString(file.toPath(), StandardCharsets.UTF_8));
        // A refused token with a different path must leave the file untouched: it still matches
        // style.css.
        new RemoteCallCoroutine(backend.url() + "web/app.js", "stale", file, null, 5).invoke(GlobalScope.INSTANCE, null);
        assertEquals(backend.webFiles.get("style.css"), Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    @Test // Matching entries in list order, each recorded, migrating their keys; no match, value unchanged
    public void preferenceMigration() throws Exception {
        SharedPreferences old = app.getSharedPreferences("old", Context.MODE_PRIVATE);
        old.edit().putString("theme", "dark").putInt("font", 2).commit();
        SharedPreferences other = app.getSharedPreferences("other", Context.MODE_PRIVATE);
        other.edit().putString("theme", "light").putBoolean("sound", true).commit();
        // Entries are processed in list order. An entry copies its keys from its preferences only
        // when at least one of them is missing from the value, and keys already present are kept.
        StorageEntry first = new StorageEntry(LazyKt.lazy(() -> old), Set.of("theme", "font"));
        StorageEntry covered = new StorageEntry(LazyKt.lazy(() -> other), Set.of("theme"));
        StorageEntry last = new StorageEntry(LazyKt.lazy(() -> other), Set.of("theme", "sound"));
        ArrayList<StorageResult> ran = new ArrayList<>();
        // Trace: first adds theme dark and font 2 to {lang=id}. Covered's only key, theme, is
        // already there, so it is skipped and not recorded. Last adds sound true but keeps theme
        // dark rather than other's light.
        Object value = store(List.of(first, covered, last), Map.of("lang", "id"), ran);
        assertEquals(Map.of("lang", "id", "theme", "dark", "font", 2, "sound", true), value);
        assertEquals(List.of(first, last), List.of(ran.get(0).entry, ran.get(1).entry));
        assertEquals(2, ran.size());

        Map<String, Object> current = Map.of("theme", "dark");
        // With nothing to migrate, the same map instance comes back rather than a copy.
        assertSame(current, store(List.of(covered), current, new ArrayList<>()));
    }

    private static Object store(List<StorageEntry> entries, Object value, ArrayList<StorageResult> ran) throws Exception {
        // runBlocking runs the suspend storeEntries from Java by handing it the coroutine's
        // continuation, and blocks until it returns its value.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                VerifyCoroutineKt.storeEntries(entries, value, ran, continuation));
    }
}
