package com.tormeren.dratatro.network;

import com.tormeren.dratatro.error2.ErrorHandlers;

import g.k;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.s;
import okhttp3.t;
import okhttp3.z;

public final class ParamInterceptor implements t {

    @Override
    public final ab a(t.a_2 chain) throws IOException {
        return chain.a(buildRequest(chain));
    }

    static z buildRequest(t.a_2 chain) {
        z request = chain.a();
        // 全局参数
        s url = request.a.h()
                .a("client", "android")
                .a("v", "4.0.3")
                .b();
        // 全局预处理
        url = ErrorHandlers.prepareRequest(url);
        // URL 注解处理
        url = applyUrlAnnotation(url, request);
        // The order matters: the global params are added first, then prepareRequest, then the
        // annotation override, so the override keeps the params.
        return request.a().a(url).a();
    }

    private static s applyUrlAnnotation(s url, z request) {
        // 获取 APi Service
        k invocation = request.a(k.class);
        if (invocation == null) {
            return url;
        }
        ServiceUrl serviceUrl = invocation.a.getAnnotation(ServiceUrl.class);
        if (serviceUrl == null) {
            return url;
        }
        // An annotation URL that cannot be parsed is ignored, and the original URL is kept.
        s baseUrl = s.e(serviceUrl.url());
        if (baseUrl == null) {
            return url;
        }
        // 重新构造 URL
        s.a_2 newUrl = url.h();
        // Only the host of the annotation URL replaces the original; the original path and scheme
        // stay.
        String authority = baseUrl.b;
        newUrl.a(authority);
        String query = baseUrl.e();
        // The query is added only when the annotation URL has a non-empty one.
        if (query.length() > 0) {
            newUrl.b(query);
        }
        return newUrl.b();
    }
}
