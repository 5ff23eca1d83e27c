/*
 * Rewrites each outgoing request in three steps. It appends the client and v query parameters,
 * then passes the URL through the handler held by ErrorReporter. For Retrofit methods marked
 * ApiAuth, it then swaps in the scheme and path of the server address that the annotation selects.
 */
package com.tormeren.dratatro.net.interceptor;

import com.tormeren.dratatro.error.ErrorReporter;

import retrofit2.Invocation;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BaseUrlInterceptor implements Interceptor {

	@Override
	public Response intercept(final Interceptor.Chain chain) throws IOException {
		final Request request = buildRequest(chain);
		return chain.proceed(request);
	}

	/**
	 * Has package access so that CacheInterceptor can reuse the same rewrite. The parameters are
	 * added before wrapping, so the handler sees them.
	 */
	static Request buildRequest(final Interceptor.Chain chain) {
		final Request request = chain.request();
		HttpUrl curHttpUrl = request.url();
		HttpUrl many = curHttpUrl.newBuilder()
				.addQueryParameter("client", "android")
				.addQueryParameter("v", "4.0.0")
				.build();
		final HttpUrl newHttpUrl = ErrorReporter.wrapRequest(many);
		final HttpUrl httpUrl = rebaseUrl(newHttpUrl, request);
		return request
				.newBuilder()
				.url(httpUrl)
				.build();
	}

	// 按接口方法上的注解替换地址的 scheme 和路径
	private static HttpUrl rebaseUrl(final HttpUrl defaultUrl, final Request request) {
		final Invocation invocation = request.tag(Invocation.class);
		// A request that Retrofit did not build has no Invocation tag and keeps the URL with the
		// added parameters.
		if (invocation == null) return defaultUrl;

		final ApiAuth apiAuth = invocation.method().getAnnotation(ApiAuth.class);
		if (apiAuth == null) return defaultUrl;

		final String host = ApiClient.serverUrl(apiAuth.value());
		final HttpUrl httpUrl = HttpUrl.parse(host);
		// If HttpUrl cannot parse the chosen address, the request keeps its URL rather than
		// failing.
		if (httpUrl == null) return defaultUrl;

		final String scheme = httpUrl.scheme();
		final HttpUrl.Builder builder = defaultUrl.newBuilder();
		builder.scheme(scheme);

		final String path = httpUrl.encodedPath();
		final int length = path.length();
		if (length > 0) builder.encodedPath(path);

		return builder.build();
	}
}
