/*
 * Builds and caches one Retrofit instance for the module and hands out services from it. Its
 * OkHttpClient is the one set through INSTANCE.setOkHttpClient, or else a default with timeouts
 * and TokenInterceptor. Setting a client drops the cache, so the next createService rebuilds.
 */
package com.zenbefen.android.factory.util.apiservice;

import com.zenbefen.android.factory.util.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the module's apis (each call names its full url); requests carry the module's headers.
 */
public class HgServiceFactory {
    private static Retrofit retrofit;

    /**
     * Synchronized on the class, the same lock setOkHttpClient takes, so a rebuild never mixes two
     * clients.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = okHttpClient != null ? okHttpClient : new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            // Retrofit needs a base url to build; calls that give an absolute url do not use it.
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://backend.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> service) {
        // Services made before a later setOkHttpClient keep the old client.
        return retrofit().create(service);
    }

    /** the module's HTTP client, when the module's start gives one (InitUtil: with its token interceptor) */
    private static OkHttpClient okHttpClient;
    /** the Java face of the factory (it was a Kotlin object): HgServiceFactory.INSTANCE.setOkHttpClient(...) */
    public static final HgServiceFactory INSTANCE = new HgServiceFactory();

    public void setOkHttpClient(OkHttpClient client) {
        synchronized (HgServiceFactory.class) {
            okHttpClient = client;
            retrofit = null;
        }
    }
}
