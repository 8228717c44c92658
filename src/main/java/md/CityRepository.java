/*
 * Builds a token-bearing DataApi on the session's static base URL for each request and returns its
 * cities call for the given region id.
 */
package md;

import ab.ApiFactory;
import i0.Session;
import rc.DataApi;
import xf.ApiCall;

/** Where the cities come from: the backend's cities of a region, asked with the user's token. */
public final class CityRepository {
    public ApiCall fetchCities(Object id, String token) {
        return ((DataApi) ApiFactory.create(Session.baseUrl, token, true, DataApi.class)).cities(id);
    }
}
