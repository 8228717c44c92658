package api;

import android.content.Context;

import ab.ApiFactory;

/** The sign-in API, which needs no token, on the given base URL. */
public final class ApiClients {
    private ApiClients() {
    }

    public static AuthApi create(Context context, String baseUrl, Object interceptor, int defaults) {
        return (AuthApi) ApiFactory.create(baseUrl, null, true, AuthApi.class);
    }

    public static AuthApi createAuthApi(Context context, String baseUrl, Object interceptor, int defaults) {
        return create(context, baseUrl, interceptor, defaults);
    }
}
