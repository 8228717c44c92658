/*
 * Shared helpers for the Robolectric tests. backend() prepares a fresh test backend and points the
 * app at it, and signedIn() starts the main activity and writes a signed-in session. The await
 * family spins the main looper until a screen or a loading sheet is ready. screen() and sheet()
 * find the current navigation destination and any loading sheet shown, texts() collects visible
 * text for order checks, and main keeps the last started activity controller so tests can pause
 * and resume it.
 */
package id.lanmerio.whitelabel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.User;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.mainmenu.HomeFragment;
import id.lanmerio.whitelabel.view.sign.SignInFragment;
import session.SessionStore;
import sheets.LoadingSheet;

/** Test helpers: the backend stand-in pointed at by the app, and waiting on the main looper. */
public final class Harness {
    /** The controller of the activity signedIn started last. */
    public static ActivityController<MainActivity> main;

    private Harness() {
    }

    /**
     * Starts the stand-in and points the app's base URL setting at it. The view model factory's
     * static instance would keep the previous test's application, so it is dropped first.
     */
    public static Backend backend() throws Exception {
        // getDeclaredField throws if the library renames this field, which makes every test fail
        // in setUp.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Backend backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("application", Context.MODE_PRIVATE)
                .edit().putString("base_url", backend.url()).commit();
        return backend;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because background work such as network calls runs on
        // real threads, not on the looper clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task already due on the main looper, including results posted from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // A short sleep lets background threads make progress before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is also turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity's navigation host shows. */
    public static Fragment screen(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // Null before the host fragment is attached. The primary navigation fragment is the host's
        // current destination.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the activity's screen to be of the given type, and returns it. */
    public static <T extends Fragment> T awaitScreen(FragmentActivity activity, Class<T> type) {
        // Also waits for the view, so callers can call requireView on the result straight away.
        await(() -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return type.cast(screen(activity));
    }

    /** The visible texts under view, in order. */
    public static void texts(View view, List<String> out) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, so a row without a value contributes only its title.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the app, then signs user in through the SessionStore as the sign flow leaves it
     * (token, customer, logged in); returns the activity once the main menu shows.
     */
    public static MainActivity signedIn(Backend backend, User user) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Waits for the sign-in screen, the app's state before any session exists, before writing
        // the session.
        awaitScreen(activity, SignInFragment.class);
        SessionStore session = new ViewModelProvider(activity).get(SessionStore.class);
        session.setAccessToken(backend.token(user.phoneNumber));
        session.setCustomer(user.customer().toString());
        session.setLoggedIn(Boolean.TRUE);
        // Ends only once the app has reacted to the session and shown the home screen.
        awaitScreen(activity, HomeFragment.class);
        return activity;
    }

    /** Opens a destination of the activity's graph and waits for its screen. */
    public static <T extends Fragment> T open(FragmentActivity activity, int destination, Bundle args, Class<T> type) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // Goes straight to the destination without tapping through the menus.
        host.getNavController().navigate(destination, args);
        return awaitScreen(activity, type);
    }

    /** Waits for the loading sheet to show a result, and returns it. */
    public static LoadingSheet result(FragmentActivity activity) {
        // Both must hold: the sheet existing is not enough, its kind must be set too.
        await(() -> sheet(activity) != null && sheet(activity).kind != null);
        return sheet(activity);
    }

    /** The loading sheet shown in the activity or one of its screens, or null. */
    public static LoadingSheet sheet(FragmentActivity activity) {
        Fragment top = screen(activity);
        // The activity's own fragments are searched first, then the current screen's children. The
        // first added sheet wins, and isAdded skips sheets already dismissed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingSheet && f.isAdded()) {
                return (LoadingSheet) f;
            }
        }
        if (top != null) {
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f instanceof LoadingSheet && f.isAdded()) {
                    return (LoadingSheet) f;
                }
            }
        }
        return null;
    }
}
