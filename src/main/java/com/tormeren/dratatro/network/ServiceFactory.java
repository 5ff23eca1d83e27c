package com.tormeren.dratatro.network;

import com.tormeren.dratatro.AppConfig;

import g.a.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.k;
import okhttp3.l;
import okhttp3.s;
import okhttp3.w;

public final class ServiceFactory {

    public static <T> T createService(Class<T> clazz) {
        // All three timeouts are 5 seconds; a SocketTimeoutException ends up as the timeout toast
        // in TimeoutErrorHandler.
        w client = new w()
                .b()
                .b(5, TimeUnit.SECONDS)
                .c(5, TimeUnit.SECONDS)
                .a(5, TimeUnit.SECONDS)
                .a(new ParamInterceptor())
                .a();
        return buildRetrofit(client).a(clazz);
    }

    public static <T> T createServiceWithCookies(Class<T> clazz) {
        w.a_2 b = new w.a_2()
                .b(5, TimeUnit.SECONDS)
                .c(5, TimeUnit.SECONDS)
                .a(5, TimeUnit.SECONDS);
        // Cookies are kept in memory per host: each save replaces that host's list, and a host
        // with no cookies gets an empty list.
        b.i = new l() {
            private final HashMap<String, List<k>> cookieStore = new HashMap<>(16);

            @Override
            public final void a(s url, List<k> cookies) {
                cookieStore.put(url.b, cookies);
            }

            @Override
            public final List<k> a(s url) {
                List<k> cookies = this.cookieStore.get(url.b);
                if (cookies != null) {
                    return cookies;
                } else {
                    cookies = new ArrayList<>();
                    return cookies;
                }
            }
        };
        // Only cookie clients get the disk cache in AppConfig.httpCacheDir, which CacheInterceptor
        // depends on.
        b.j = new okhttp3.c_2(AppConfig.httpCacheDir);
        b.k = null;
        w client = b.a(new CacheInterceptor()).a();
        return buildRetrofit(client).a(clazz);
    }

    private static g.s buildRetrofit(w client) {
        return new g.s.a_2()
                .a("http://api.service.example/api/v3_1/")
                .a(g.b.a.a_2.a())
                .a(new h())
                .a(client)
                .a();
    }
}
