/*
 * Rewrites each outgoing request URL. It adds the global query parameters and passes the URL
 * through ErrorHandlers.prepareRequest. It then applies a ServiceUrl annotation found on the
 * called Retrofit method. CacheInterceptor reuses buildRequest, so both client kinds get the same
 * rewriting.
 */
package com.tormeren.dratatro.network;

import com.tormeren.dratatro.error2.ErrorHandlers;

import retrofit2.Invocation;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ParamInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(buildRequest(chain));
    }

    static Request buildRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        // 全局参数
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("client", "android")
                .addQueryParameter("v", "4.0.3")
                .build();
        // 全局预处理
        url = ErrorHandlers.prepareRequest(url);
        // URL 注解处理
        url = applyUrlAnnotation(url, request);
        return request.newBuilder().url(url).build();
    }

    private static HttpUrl applyUrlAnnotation(HttpUrl url, Request request) {
        // 获取 APi Service
        Invocation invocation = request.tag(Invocation.class);
        // Requests not made through a Retrofit service method carry no Invocation tag and keep
        // their URL.
        if (invocation == null) {
            return url;
        }
        ServiceUrl serviceUrl = invocation.method().getAnnotation(ServiceUrl.class);
        if (serviceUrl == null) {
            return url;
        }
        HttpUrl baseUrl = HttpUrl.parse(serviceUrl.url());
        // An annotation URL that does not parse leaves the request unchanged.
        if (baseUrl == null) {
            return url;
        }
        // 重新构造 URL
        HttpUrl.Builder newUrl = url.newBuilder();
        // Only the host comes from the annotation; the scheme, port and path of the original URL
        // stay.
        String authority = baseUrl.host();
        newUrl.host(authority);
        String query = baseUrl.encodedQuery();
        // Example: a base query a=1 turns client=android&v=4.0.3 into client=android&v=4.0.3&a=1.
        // The default annotation URL ends in a bare question mark, so its query is empty and is
        // skipped.
        if (query != null && query.length() > 0) {
            String existing = url.encodedQuery();
            newUrl.encodedQuery(existing == null || existing.isEmpty() ? query : existing + "&" + query);
        }
        return newUrl.build();
    }
}
