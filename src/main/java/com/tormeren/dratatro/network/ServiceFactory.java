/*
 * Builds Retrofit service implementations on one fixed base URL with Gson conversion and RxJava2
 * call adapters. createService uses a plain client with ParamInterceptor. createServiceWithCookies
 * adds an in-memory cookie jar, the shared disk cache and CacheInterceptor, which does the same
 * URL rewriting. Each call builds a new OkHttpClient, so ServiceRegistry caches the services it
 * gets.
 */
package com.tormeren.dratatro.network;

import com.tormeren.dratatro.AppConfig;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class ServiceFactory {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit passed to the disk cache.
     */
    private static final long HTTP_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * The one HTTP cache on AppConfig.httpCacheDir, shared by every cookie client.
     */
    private static okhttp3.Cache httpCache;

    public static <T> T createService(Class<T> clazz) {
        // Each call creates its own client with 5-second read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new ParamInterceptor())
                .build();
        return buildRetrofit(client).create(clazz);
    }

    public static <T> T createServiceWithCookies(Class<T> clazz) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS);
        b.cookieJar(new CookieJar() {
            // Cookies live only in memory, one store per client, keyed by host; each response's
            // cookies replace the whole list for that host.
            private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>(16);

            @Override
            public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.put(url.host(), cookies);
            }

            @Override
            public final List<Cookie> loadForRequest(HttpUrl url) {
                // Unknown hosts get a new empty list rather than null.
                List<Cookie> cookies = this.cookieStore.get(url.host());
                if (cookies != null) {
                    return cookies;
                } else {
                    cookies = new ArrayList<>();
                    return cookies;
                }
            }
        });
        // Created on the first cookie client and reused after that, so every cookie client works
        // on the same cache directory.
        if (httpCache == null) {
            httpCache = new okhttp3.Cache(AppConfig.httpCacheDir, HTTP_CACHE_MAX_SIZE);
        }
        b.cache(httpCache);
        OkHttpClient client = b.addInterceptor(new CacheInterceptor()).build();
        return buildRetrofit(client).create(clazz);
    }

    private static retrofit2.Retrofit buildRetrofit(OkHttpClient client) {
        // Both factory methods end here, so every service shares the same base URL, converter and
        // call adapter.
        return new retrofit2.Retrofit.Builder()
                .baseUrl("http://api.service.example/api/v3_1/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
