package com.tormeren.dratatro.network;

import com.dratatro.common.util2.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When offline, the request is forced to use the cache; when online, the response is rewritten so
 * it can be cached for up to 86400 seconds (one day).
 */
public final class CacheInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = ParamInterceptor.buildRequest(chain);
        if (!NetworkUtils.isConnected()) {
            return chain.proceed(request.newBuilder().cacheControl(okhttp3.CacheControl.FORCE_CACHE).build());
        }

        Response.Builder temp = chain.proceed(request).newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=86400");
        temp.removeHeader("Pragma");
        return temp.build();
    }
}
