/*
 * Builds Retrofit service instances that share one OkHttp client with basic request logging and a
 * disk cache. The first createService call creates the client and the Retrofit object, and later
 * calls reuse them. retrofit() returns null until that first call, and getCache needs the
 * application context to be available by then.
 */
package com.daldavo.tvgo.service;

import android.content.Context;

import com.daldavo.tvgo.BaseApplication;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * The base URL is computed once at class initialization, and the builder captures it too, so
     * changing IS_TEST_ENVIRONMENT afterwards does not switch servers.
     */
    public static boolean IS_TEST_ENVIRONMENT = false;
    public static String API_URL_BASE = IS_TEST_ENVIRONMENT ? "https://test.api.example/" : "https://api.example/";

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_URL_BASE)
                    .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit;

    private static OkHttpClient.Builder httpClient;

    private static Cache getCache() {
        Context context = BaseApplication.getContext();
        File cacheLocation = new File(context.getCacheDir(), "response");
        if (!cacheLocation.exists()) {
            cacheLocation.mkdirs();
        }
        // 10 × 1024 × 1024 = 10,485,760 bytes, kept in a response folder under the app cache
        // directory.
        long cacheSize = 10 * 1024 * 1024;
        return new Cache(cacheLocation, cacheSize);
    }

    public static <S> S createService(Class<S> serviceClass) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            httpClient.addInterceptor(logging);
            httpClient.cache(getCache());

            retrofit = builder.client(httpClient.build()).build();
        }
        return retrofit.create(serviceClass);
    }

    public static Retrofit retrofit() {
        return retrofit;
    }

}
