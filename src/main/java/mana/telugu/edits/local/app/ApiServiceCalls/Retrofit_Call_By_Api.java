/*
 * Each call to connectToServer builds a new OkHttp client and a new Retrofit instance. It
 * overwrites the public static field with that instance and returns a CallAndGet proxy bound to
 * the given base URL.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_Call_By_Api {

    public static Retrofit retrofit = null;

    public static CallAndGet connectToServer(String BASE_URL) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Caps both the connect wait and the read wait at 30 seconds; a slower server makes the
        // Call fail with a timeout.
        builder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the full headers and bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        builder.addInterceptor(interceptor);

        // Retrofit rejects a base URL whose path does not end in "/".
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(builder.build()).build();

        return retrofit.create(CallAndGet.class);
    }
}
