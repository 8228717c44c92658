package rc;

import retrofit2.http.GET;
import retrofit2.http.Path;
import xf.ApiCall;

/** Content endpoints. */
public interface DataApi {
    /** data: the application configuration (modelnetwork.Application). */
    @GET("application")
    ApiCall application();

    /** data: the content of a category. */
    @GET("newland/{category}")
    ApiCall getNewland(@Path("category") Object categoryId);

    /** data: the cities [{id, name}] of a region; needs the user's token. */
    @GET("cities/{id}")
    ApiCall cities(@Path("id") Object id);

    /** data: the radio stations [{name, subtitle, url}]. */
    @GET("radio")
    ApiCall radioStreams();
}
