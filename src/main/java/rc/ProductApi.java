package rc;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import xf.ApiCall;

/** Product endpoints. */
public interface ProductApi {
    /** data: the products of a category. */
    @GET("products/category/{category}")
    ApiCall getProduct(@Path("category") Object categoryId, @Query("extra") Object extra);
}
