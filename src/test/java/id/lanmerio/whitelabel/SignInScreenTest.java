/*
 * Checks which sign-in controls MainActivity shows for a given backend configuration. Each check
 * configures the Backend from Harness first, then launches a fresh MainActivity, waits for
 * SignInFragment and reads view visibilities. Configuration must therefore be set before signIn()
 * is called.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.sign.SignInFragment;

/** The sign-in screen follows the configuration the start loads from the backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Builds and runs a new activity through setup() on every call, so the screen reflects the
     * configuration current at that moment. requireView throws if the fragment has no view.
     */
    private View signIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return Harness.awaitScreen(controller.get(), SignInFragment.class).requireView();
    }

    /**
     * Wraps id as {"client_id": {"value": id}}, the value shape passed with MOBILE_SIGNIN_GOOGLE.
     * An empty id gives the value "" rather than a missing key.
     */
    private static JsonObject clientId(String id) {
        JsonObject clientId = new JsonObject();
        clientId.addProperty("value", id);
        JsonObject value = new JsonObject();
        value.add("client_id", clientId);
        return value;
    }

    @Test
    public void googleRowShowsOnlyWhenActiveWithClientId() {
        // Each row pairs with the entry at the same index in expected. Active with a client id
        // shows the Google row; active with an empty id and inactive with an id both hide it.
        String[][] configs = {{"ACTIVE", "server-client"}, {"ACTIVE", ""}, {"INACTIVE", "server-client"}};
        int[] expected = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < configs.length; i++) {
            backend.configure("MOBILE_SIGNIN_GOOGLE", configs[i][0], clientId(configs[i][1]));
            // The failure message names the case, e.g. "ACTIVE " for the empty id, and each case
            // launches its own activity after configuring.
            assertEquals(String.join(" ", configs[i]), expected[i], signIn().findViewById(R.id.linearlayout_google_sync).getVisibility());
        }
    }

    @Test
    public void passwordAndForgetLinkOnlyWithoutPhoneSignIn() {
        // With no configure call, the default setup hides the password input and the forget link.
        // After phone sign-in is set INACTIVE, a new launch shows both, plus the sign-up link.
        View view = signIn();
        assertEquals(View.GONE, view.findViewById(R.id.input_password).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.forget_password).getVisibility());
        backend.configure("MOBILE_SIGNIN_PHONE", "INACTIVE", null);
        view = signIn();
        assertEquals(View.VISIBLE, view.findViewById(R.id.input_password).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.forget_password).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sign_go_signup).getVisibility());
    }
}
