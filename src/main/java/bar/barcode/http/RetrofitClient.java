/*
 * Creates a Retrofit instance for a given base URL, backed by an OkHttp client with 40-second
 * connect and read timeouts, BASIC logging to the Android error log, and a Gson converter.
 */
package bar.barcode.http;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit createRetrofit(String url) {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(40000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(40000, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message ->
                Log.e(" OkHttp====Message:", message));
        interceptor.setLevel(level);
        clientBuilder.addInterceptor(interceptor);
        OkHttpClient httpClient = clientBuilder.build();
        // Each call replaces the static retrofit field. Retrofit.Builder.baseUrl rejects a URL
        // whose path does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }
}
