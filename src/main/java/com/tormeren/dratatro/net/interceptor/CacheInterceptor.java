/*
 * Applies the shared URL rewrite first. When offline it forces a cached response; otherwise it
 * replaces the cache headers on the live response.
 */
package com.tormeren.dratatro.net.interceptor;

import com.dratatro.common.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheInterceptor implements Interceptor {

	@Override
	public Response intercept(final Interceptor.Chain chain) throws IOException {
		final Request request = BaseUrlInterceptor.buildRequest(chain);
		if (!NetworkUtils.isConnected()) {
			// 无网络时强制使用缓存
			final Request newRequest = request
					.newBuilder()
					.cacheControl(CacheControl.FORCE_CACHE)
					.build();
			return chain.proceed(newRequest);
		}

		final Response.Builder builder = chain
				.proceed(request)
				.newBuilder()
				.header("Cache-Control", "public, only-if-cached, max-stale=86400");
		builder.removeHeader("Pragma");

		return builder.build();
	}
}
