package com.tormeren.dratatro.net.interceptor;

import com.tormeren.dratatro.error.ErrorReporter;

import g.k;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.s;
import okhttp3.t;
import okhttp3.z;

public final class BaseUrlInterceptor implements t {

	@Override
	public ab a(final t.a_2 chain) throws IOException {
		final z request = buildRequest(chain);
		return chain.a(request);
	}

	/**
	 * Shared with CacheInterceptor, so both chains add the same parameters and apply the same
	 * rebasing.
	 */
	static z buildRequest(final t.a_2 chain) {
		final z request = chain.a();
		s curHttpUrl = request.a;
		// Adds client=android and v=4.0.0 to every request URL.
		s many = curHttpUrl.h()
				.a("client", "android")
				.a("v", "4.0.0")
				.b();
		final s newHttpUrl = ErrorReporter.wrapRequest(many);
		final s httpUrl = rebaseUrl(newHttpUrl, request);
		return request
				.a()
				.a(httpUrl)
				.a();
	}

	// 按接口方法上的注解替换地址的 scheme 和路径
	private static s rebaseUrl(final s defaultUrl, final z request) {
		// Without invocation data, an ApiAuth annotation or a parseable annotation value, the
		// wrapped URL is returned unchanged.
		final k invocation = request.a(k.class);
		if (invocation == null) return defaultUrl;

		final ApiAuth apiAuth = invocation.a.getAnnotation(ApiAuth.class);
		if (apiAuth == null) return defaultUrl;

		final String host = apiAuth.value();
		final s httpUrl = s.e(host);
		if (httpUrl == null) return defaultUrl;

		final String scheme = httpUrl.b;
		final s.a_2 builder = defaultUrl.h();
		// Only the scheme and a non-empty path are taken from the annotation, while the host and
		// query stay from the request URL.
		builder.a(scheme);

		final String path = httpUrl.e();
		final int length = path.length();
		// An empty path is skipped so that the request's own path is kept.
		if (length > 0) builder.b(path);

		return builder.b();
	}
}
