/*
 * Declares every sign-in and account request as a Retrofit method. ApiFactory builds the
 * implementation, its call adapter wraps each request in an ApiCall, and Gson reads each body as a
 * JsonObject, so callers read fields by name. JSON bodies are serialized by Gson, while postOutlet
 * and uploadRequest take a prebuilt RequestBody and send it as given. Paths are relative, so the
 * base URL given to ApiFactory decides the server, and only the ApiClients factory that built the
 * client decides whether a bearer token is sent. The downline lists page through the page query
 * value.
 */
package api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import xf.ApiCall;

/**
 * Sign-in and account endpoints. Every answer is {status, message, data}; a refused request comes
 * back with an HTTP error code and {status: false, message, errors}.
 */
public interface AuthApi {
    /** {phone_number}: the phone must belong to a user. */
    @POST("auth/login")
    ApiCall signInPhone(@Body JsonObject body);

    /** {token}: a Google ID token; data holds access_token, session_id and customer. */
    @POST("auth/login/google")
    ApiCall signInGoogle(@Body JsonObject body);

    /** {phone_number, pin, code, remember_me}: data holds access_token, session_id and customer. */
    @POST("auth/login/verify")
    ApiCall signIn(@Body JsonObject body);

    /** {phone_number, password, answer}: checks the password and the security answer. */
    @POST("auth/login/password")
    ApiCall signInPassword(@Body JsonObject body);

    /** data.question: the security question of the user with that phone. */
    @GET("auth/question")
    ApiCall securityQuestion(@Query("phone_number") String phoneNumber);

    /** {phone_number, pin}: checks the PIN. */
    @POST("auth/pin/verify")
    ApiCall postVerifyPin(@Body JsonObject body);

    /** {phone_number, code, pin}: sets the PIN of a new or resetting user. */
    @POST("auth/pin")
    ApiCall createPin(@Body JsonObject body);

    /** {phone_number, code, pin}: resets the PIN with a code; data as signIn. */
    @POST("auth/pin/reset")
    ApiCall verifyPin(@Body JsonObject body);

    /** data: the verify methods [{id, name}]. */
    @GET("auth/verify-methods")
    ApiCall verifyMethods();

    /** {phone_number, sender_id}: sends a code through that method. */
    @POST("auth/verify-method")
    ApiCall postVerifyMethod(@Body JsonObject body);

    /** {phone_number, pin, sender_id}: checks the PIN, then sends a code through that method. */
    @POST("auth/verification")
    ApiCall requestVerification(@Body JsonObject body);

    /** {phone_number}: sends a code by the first method. */
    @POST("auth/otp")
    ApiCall requestOtp(@Body JsonObject body);

    /** {phone_number, code}: checks a code. */
    @POST("auth/verify-code")
    ApiCall postVerifyCode(@Body JsonObject body);

    /** {name, phone_number, email, referral, code}: registers a user. */
    @POST("auth/register")
    ApiCall register(@Body JsonObject body);

    /** data.customer: the signed-in user. */
    @GET("account/profile")
    ApiCall profile();

    /** {gmail_token}: links a Google account. */
    @POST("account/gmail")
    ApiCall postLoginGmail(@Body JsonObject body);

    /** {pin}: sets the transaction PIN. */
    @POST("account/pin")
    ApiCall setTransactionPin(@Body JsonObject body);

    /** {question, answer, pin}: saves the security question. */
    @POST("account/question")
    ApiCall uploadQuestion(@Body JsonObject body);

    /**
     * As with the other JSON endpoints, the caller's JsonObject goes out unchanged through Gson,
     * so the calling screen decides its fields.
     */
    @POST("account/upgrade")
    ApiCall upgrade(@Body JsonObject body);

    /** {reason} */
    @POST("account/delete")
    ApiCall deleteAccount(@Body JsonObject body);

    /** multipart: name, image. */
    @POST("account/outlet")
    ApiCall postOutlet(@Body RequestBody body);

    /** {name, is_delete_brand} */
    @PUT("account/outlet")
    ApiCall updateOutlet(@Body JsonObject body);

    /** {markup} */
    @POST("account/markup")
    ApiCall updateMarkup(@Body JsonObject body);

    /** multipart: the identity data. */
    @POST("account/verification")
    ApiCall uploadRequest(@Body RequestBody body);

    /** {amount, pin}: moves komisi to the balance. */
    @POST("account/withdraw")
    ApiCall withdraw(@Body JsonObject body);

    /** {amount, pin}: pays komisi out. */
    @POST("downline/withdraw")
    ApiCall withdrawDownline(@Body JsonObject body);

    /** data: {items, page, has_more} */
    @GET("downline/commission")
    ApiCall commission(@Query("page") int page);

    /** data: {items, page, has_more} */
    @GET("downline/withdrawals")
    ApiCall withdrawals(@Query("page") int page);
}
