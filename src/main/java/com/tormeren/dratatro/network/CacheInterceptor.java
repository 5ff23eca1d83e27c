package com.tormeren.dratatro.network;

import com.dratatro.common.util2.NetworkUtils;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.t;
import okhttp3.z;

/**
 * When offline, the request is forced to use the cache; when online, the response is rewritten so
 * it can be cached for up to 86400 seconds (one day).
 */
public final class CacheInterceptor implements t {
    @Override
    public final ab a(t.a_2 chain) throws IOException {
        z request = ParamInterceptor.buildRequest(chain);
        if (!NetworkUtils.isConnected()) {
            return chain.a(request.a().a(okhttp3.d_2.b).a());
        }

        ab.a_2 temp = chain.a(request).b().a("Cache-Control", "public, only-if-cached, max-stale=86400");
        temp.f.b("Pragma");
        return temp.a();
    }
}
