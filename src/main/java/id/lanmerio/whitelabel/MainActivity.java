/*
 * The session view model decides which graph the nav host shows: a non-null loggedIn picks the
 * main graph or the sign graph. On a fresh start, a background thread fetches the application
 * configuration without a token. showSignIn then runs on the UI thread, stores the configuration
 * and opens the sign graph or shows the status view. A recreate with saved state skips the fetch.
 */
package id.lanmerio.whitelabel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import ab.ApiFactory;
import app.sign.view.SignInFragmentEntryPoint;
import app.sign.view.SignInPassFragmentEntryPoint;
import app.sign.view.SignUpFragmentEntryPoint;
import app.sign.view.SignUpPassFragmentEntryPoint;
import app.sign.view.SignUpVerifyMethodFragmentEntryPoint;
import id.lanmerio.sinarlink.R;
import rc.DataApi;
import session.SessionStore;
import xf.ApiResult;

/**
 * The start: loads the application configuration from the backend into the "application"
 * preferences ("assets"), then shows the sign-in screens; once signed in, the main menu, and the
 * sign-in screens again after a logout. It is also the component of the sign fragments.
 */
public final class MainActivity extends AppCompatActivity implements SignInFragmentEntryPoint, SignInPassFragmentEntryPoint,
        SignUpFragmentEntryPoint, SignUpPassFragmentEntryPoint, SignUpVerifyMethodFragmentEntryPoint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Scoped to this activity, so fragments that ask for the activity-scoped SessionStore get
        // this same instance.
        SessionStore session = new ViewModelProvider(this).get(SessionStore.class);
        session.loggedIn.observe(this, loggedIn -> {
            // A null value means no login state is known yet, so the current graph stays as it is.
            if (loggedIn != null) {
                navHost().getNavController().setGraph(loggedIn ? R.navigation.nav_main : R.navigation.nav_sign);
            }
        });
        if (savedInstanceState == null) {
            // The base URL is copied before the thread starts, so the thread never touches the
            // view model.
            String baseUrl = session.baseUrl;
            new Thread(() -> {
                String assets = null;
                try {
                    ApiResult result = ((DataApi) ApiFactory.create(baseUrl, null, true, DataApi.class)).application().execute();
                    if (result.info.isSuccess()) {
                        assets = result.data().toString();
                    }
                } catch (RuntimeException e) {
                    Log.e("MainActivity", "Configuration not loaded", e);
                }
                // The lambda needs an effectively final copy, because assets is reassigned above.
                String loaded = assets;
                runOnUiThread(() -> showSignIn(loaded));
            }).start();
        }
    }

    /** Keeps the configuration, then opens the sign-in graph; with none known, says so. */
    private void showSignIn(String assets) {
        SharedPreferences preferences = getSharedPreferences("application", Context.MODE_PRIVATE);
        if (assets != null) {
            preferences.edit().putString("assets", assets).apply();
        }
        // Checks the stored value, not only the fresh one, so a configuration kept from an earlier
        // run still opens sign-in when the fetch fails. With neither, only the status view shows.
        if (preferences.getString("assets", null) == null) {
            findViewById(R.id.status).setVisibility(View.VISIBLE);
            return;
        }
        navHost().getNavController().setGraph(R.navigation.nav_sign);
    }

    private NavHostFragment navHost() {
        return (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }
}
