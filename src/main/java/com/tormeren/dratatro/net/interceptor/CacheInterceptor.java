package com.tormeren.dratatro.net.interceptor;

import com.dratatro.common.util.NetworkUtils;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.d_2;
import okhttp3.t;
import okhttp3.z;

public final class CacheInterceptor implements t {

	@Override
	public ab a(final t.a_2 chain) throws IOException {
		final z request = BaseUrlInterceptor.buildRequest(chain);
		// When offline, the request is rebuilt with a cache directive and sent without any header
		// rewriting.
		if (!NetworkUtils.isConnected()) {
			// 无网络时强制使用缓存
			final z newRequest = request
					.a()
					.a(d_2.b)
					.a();
			return chain.a(newRequest);
		}

		// When online, the response Cache-Control header is overwritten, allowing stale use for up
		// to 86400 seconds, which is one day.
		final ab.a_2 builder = chain
				.a(request)
				.b()
				.a("Cache-Control", "public, only-if-cached, max-stale=86400");
		builder.f.b("Pragma");

		return builder.a();
	}
}
