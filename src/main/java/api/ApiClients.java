/*
 * Each call builds a fresh client through ApiFactory. context, interceptor and defaults are
 * accepted but not passed on, so the HTTP setup is always ApiFactory's.
 */
package api;

import android.content.Context;

import ab.ApiFactory;
import i0.Session;

/** The sign-in API: on the given base URL with no token, or with the session's token on its base URL. */
public final class ApiClients {
    private ApiClients() {
    }

    public static AuthApi create(Context context, String baseUrl, Object interceptor, int defaults) {
        return (AuthApi) ApiFactory.create(baseUrl, null, true, AuthApi.class);
    }

    public static AuthApi createAuthApi(Context context, String token, Object interceptor, int defaults) {
        // Session.baseUrl is read at call time and must be set before this is called.
        return (AuthApi) ApiFactory.create(Session.baseUrl, token, true, AuthApi.class);
    }
}
