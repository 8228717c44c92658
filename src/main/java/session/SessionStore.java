/*
 * Backs the session with both LiveData and the "session" preferences. The constructor reads the
 * base URL, the stored token, session id and customer, and rebuilds the client from the customer
 * JSON. signIn writes the three values through their setters, and each setter updates its field
 * and applies the preference at once. setCustomer also swaps in a new ApplicationClient and fires
 * accountEvent. loadNewland and loadProducts run request bodies on background threads and post
 * either the answer or the exception.
 */
package session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.remote.RemoteCallCoroutine;
import hd.ProductDetail;
import i0.Session;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import kotlinx.coroutines.GlobalScope;
import xc.ProductRequest;

/**
 * The signed-in session, shared by the screens of an activity: the backend's base URL, the access
 * token and the current client. Token, session id and customer are kept in the "session"
 * preferences, so every activity of the app sees the same session.
 */
public final class SessionStore extends AndroidViewModel {
    public final String baseUrl;
    public final String config;
    public String token;
    public String sessionId;
    /** The customer JSON, as the backend sent it. */
    public String userInfo;

    public final MutableLiveData<ApplicationClient> client = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();
    /** Fires when the customer data changes. */
    public final MutableLiveData<String> accountEvent = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    /** The answer (ApiResult, or the exception) of the last loadNewland / loadProducts. */
    public final MutableLiveData<Object> newland = new MutableLiveData<>();
    public final MutableLiveData<Object> products = new MutableLiveData<>();

    private final SharedPreferences preferences;

    public SessionStore(Application application) {
        super(application);
        // A "base_url" saved in the "application" preferences overrides the resource default.
        baseUrl = application.getSharedPreferences("application", Context.MODE_PRIVATE)
                .getString("base_url", application.getString(R.string.base_url));
        config = baseUrl;
        // The URL is also written to the static Session.baseUrl, which ServiceFactory and
        // CityRepository read, so each new store resets it.
        Session.baseUrl = baseUrl;
        preferences = application.getSharedPreferences("session", Context.MODE_PRIVATE);
        token = preferences.getString("access_token", null);
        sessionId = preferences.getString("session_id", null);
        userInfo = preferences.getString("customer", null);
        // LiveData.setValue must run on the main thread, so the store has to be created there.
        client.setValue(new ApplicationClient(userOf(userInfo)));
    }

    private static UserClient userOf(String customer) {
        // userOf never returns null: a missing customer, or JSON that Gson turns into null, gives
        // an empty UserClient.
        UserClient user = customer == null ? null : new Gson().fromJson(customer, UserClient.class);
        return user != null ? user : new UserClient();
    }

    /**
     * These three getters return the same LiveData, and the three update methods below all reach
     * the same setValue.
     */
    public MutableLiveData<ApplicationClient> getApplicationClient() {
        return client;
    }

    public MutableLiveData<ApplicationClient> getClient() {
        return client;
    }

    public MutableLiveData<ApplicationClient> getClientData() {
        return client;
    }

    public void updateApplicationClient(ApplicationClient applicationClient) {
        client.setValue(applicationClient);
    }

    public void updateClient(ApplicationClient applicationClient) {
        updateApplicationClient(applicationClient);
    }

    public void saveClient(ApplicationClient applicationClient) {
        updateApplicationClient(applicationClient);
    }

    /** Keeps the session a sign-in answer's data gives: its token, session id (or "") and customer. */
    public void signIn(JsonObject data) {
        // access_token must be present, or this throws before anything is saved. customer is read
        // last, so if it is missing the call throws after the token and session id are already
        // stored.
        setAccessToken(data.get("access_token").getAsString());
        setSessionId(data.has("session_id") ? data.get("session_id").getAsString() : "");
        // toString re-serializes the customer JsonElement as JSON text, which is what the
        // preferences and userOf expect.
        setCustomer(data.get("customer").toString());
    }

    public void setAccessToken(String accessToken) {
        token = accessToken;
        // apply() writes to disk asynchronously, while the field holds the new value at once for
        // readers in this process.
        preferences.edit().putString("access_token", accessToken).apply();
    }

    public void setSessionId(String id) {
        sessionId = id;
        preferences.edit().putString("session_id", id).apply();
    }

    /** Stores the customer JSON and makes it the current client's user. */
    public void setCustomer(String customer) {
        userInfo = customer;
        preferences.edit().putString("customer", customer).apply();
        ApplicationClient current = client.getValue();
        ApplicationClient next = new ApplicationClient(userOf(customer));
        // The reset state carries over from the previous client, so replacing the user does not
        // undo a reset in progress.
        next.setResetState(current != null ? current.getResetState() : null);
        client.setValue(next);
        // accountEvent fires only after the client has been swapped, so observers such as
        // AccountObserver already see the new user.
        accountEvent.setValue(customer);
    }

    /** Takes up the customer that another activity's store has stored since. */
    public void reloadCustomer() {
        String stored = preferences.getString("customer", null);
        // Strings are compared so that a reload happens only when another store wrote different
        // JSON; the same customer does not fire accountEvent again.
        if (stored != null && !stored.equals(userInfo)) {
            setCustomer(stored);
        }
    }

    public void setLoggedIn(Boolean value) {
        loggedIn.setValue(value);
    }

    /** The push token is in place, which ends the sign-in. */
    public void setTokenReady(Boolean value) {
        setLoggedIn(value);
    }

    public void setError(String value) {
        error.setValue(value);
    }

    /** Loads a category's content (RemoteCallCoroutine 4) off the main thread into newland. */
    public void loadNewland(ProductDetail detail) {
        // The token is captured when the request is built, so a later sign-in does not affect a
        // load already started.
        load(new RemoteCallCoroutine(this, token, detail, null, 4), newland);
    }

    /** Loads a category's products (RemoteCallCoroutine 20) off the main thread into products. */
    public void loadProducts(ProductRequest request) {
        load(new RemoteCallCoroutine(this, token, request, null, 20), products);
    }

    /** Runs a request body off the main thread and posts its answer, or the exception it threw. */
    private static void load(RemoteCallCoroutine call, MutableLiveData<Object> target) {
        // postValue is needed off the main thread, and several posts made before the main thread
        // runs deliver only the last. Observers tell a failure from an answer by its type.
        new Thread(() -> {
            Object answer;
            try {
                answer = call.invoke(GlobalScope.INSTANCE, null);
            } catch (RuntimeException e) {
                answer = e;
            }
            target.postValue(answer);
        }).start();
    }
}
