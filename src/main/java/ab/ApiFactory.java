/*
 * Turns a Retrofit service interface into a live client. Each request passes through an OkHttp
 * interceptor that may add an Authorization header. Gson parses every response body as a
 * JsonObject. A custom call adapter wraps the Retrofit Call of any method declared to return
 * ApiCall.
 */
package ab;

import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xf.ApiCall;

/**
 * Builds a Retrofit API on baseUrl. A non-empty token goes out as a bearer token. The guest flag
 * is accepted and not read: guest and signed-in requests are built the same way.
 */
public final class ApiFactory {
    private ApiFactory() {
    }

    public static Object create(String baseUrl, String token, boolean guest, Class service) {
        // A new OkHttpClient is built on every create call, so clients made here share no
        // connection pool or interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Null and "" both leave the request untouched; header() replaces any Authorization
            // header the request already carried.
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null tells Retrofit this factory does not handle the type, so
                        // a method returning anything but ApiCall falls to Retrofit's other
                        // adapters.
                        if (getRawType(returnType) != ApiCall.class) {
                            return null;
                        }
                        return new CallAdapter<JsonObject, ApiCall>() {
                            @Override
                            public Type responseType() {
                                // Every ApiCall body is parsed as a JsonObject, whatever the
                                // interface method's documentation describes, and ApiCall receives
                                // the raw Call<JsonObject>.
                                return JsonObject.class;
                            }

                            @Override
                            public ApiCall adapt(Call<JsonObject> call) {
                                return new ApiCall(call);
                            }
                        };
                    }
                })
                .build().create(service);
    }
}
