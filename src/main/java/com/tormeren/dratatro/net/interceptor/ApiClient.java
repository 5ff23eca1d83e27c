/*
 * Builds Retrofit service instances and caches them by class, all against one base URL. Each call
 * to create checks the base URL first and drops every cached service if it has changed, then looks
 * the class up in one of two maps. Three topic services use a cookie client that shares a single
 * HTTP cache, and all others use a plain client. Every service gets its own OkHttpClient, built
 * together with the service. All shared state is read and changed only inside the synchronized
 * create.
 */
package com.tormeren.dratatro.net.interceptor;

import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.b.a.CenterQrcodeService;
import com.tormeren.dratatro.b.a.SpecialListService;
import com.tormeren.dratatro.b.a.SpecialSlideService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Creates the Retrofit services of b/a and keeps one instance of each. The topic services get a
 * client with in-memory cookies and the HTTP cache of AppConfig.httpCacheDir; all others get the
 * plain client. Both clients add the common parameters and apply {@link ApiAuth}.
 * <p>
 * The system property "content.server" (a base URL such as http://127.0.0.1:8080/) replaces the
 * default server, e.g. for a local stand-in in runs and tests.
 */
public final class ApiClient {

	public static final String CONTENT_SERVER = "content.server";

	private static final String HOST = "http://api.service.example/";
	private static final String BASE_URL = HOST + "api/v3_1/";
	/**
	 * 10 × 1024 × 1024 = 10,485,760 bytes for the cache on disk.
	 */
	private static final long HTTP_CACHE_MAX_SIZE = 10 * 1024 * 1024;

	private static final Map<Class<?>, Object> instances = new HashMap<>();
	private static final Map<Class<?>, Object> specialInstances = new HashMap<>();
	private static final Set<Class<?>> specialTypes = new HashSet<>(Arrays.<Class<?>>asList(
			SpecialSlideService.class, SpecialListService.class, CenterQrcodeService.class));

	/**
	 * Base URL the instances were built for; a change of content.server drops them.
	 */
	private static String builtFor;

	/**
	 * The one HTTP cache on AppConfig.httpCacheDir, shared by every cookie client.
	 */
	private static Cache httpCache;

	private ApiClient() {
	}

	public static synchronized <T> T create(Class<T> clazz) {
		final String baseUrl = baseUrl();
		// On the first call builtFor is null, so this branch runs once and only records the URL.
		if (!baseUrl.equals(builtFor)) {
			instances.clear();
			specialInstances.clear();
			builtFor = baseUrl;
		}
		final boolean special = specialTypes.contains(clazz);
		final Map<Class<?>, Object> cache = special ? specialInstances : instances;
		Object service = cache.get(clazz);
		// isInstance is false for a missing entry, so a null lookup also leads to a build.
		if (!clazz.isInstance(service)) {
			// Retrofit rejects a base URL that does not end in "/".
			service = buildRetrofit(special ? cookieClient() : plainClient(), baseUrl).create(clazz);
			cache.put(clazz, service);
		}
		return clazz.cast(service);
	}

	/**
	 * The content.server property, or the default base URL.
	 */
	public static String baseUrl() {
		final String server = System.getProperty(CONTENT_SERVER);
		// An empty property counts as unset, so "" keeps the default URL.
		return server == null || server.isEmpty() ? BASE_URL : server;
	}

	/**
	 * Moves an address on the default host to content.server when it is set, keeping the part
	 * after the host: "http://api.service.example/service.php" becomes
	 * "http://127.0.0.1:8080/service.php".
	 */
	public static String serverUrl(String url) {
		final String server = System.getProperty(CONTENT_SERVER);
		// Only addresses that begin with the default host, matched exactly and case-sensitively,
		// are rewritten; any other address is returned unchanged.
		if (server == null || server.isEmpty() || !url.startsWith(HOST)) return url;
		return server + url.substring(HOST.length());
	}

	// All three timeouts are 5 seconds; a SocketTimeoutException ends up as the timeout toast of
	// TimeoutErrorHandler.
	private static OkHttpClient plainClient() {
		return new OkHttpClient.Builder()
				.readTimeout(5, TimeUnit.SECONDS)
				.writeTimeout(5, TimeUnit.SECONDS)
				.connectTimeout(5, TimeUnit.SECONDS)
				.addInterceptor(new BaseUrlInterceptor())
				.build();
	}

	// Cookies are kept in memory per host: each save replaces that host's list.
	private static OkHttpClient cookieClient() {
		return new OkHttpClient.Builder()
				.readTimeout(5, TimeUnit.SECONDS)
				.writeTimeout(5, TimeUnit.SECONDS)
				.connectTimeout(5, TimeUnit.SECONDS)
				.cookieJar(new CookieJar() {
					// There is one store per client, so each topic service keeps its own cookies;
					// the map is keyed by host alone, so all paths on a host share them.
					private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>(16);

					@Override
					public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
						cookieStore.put(url.host(), cookies);
					}

					@Override
					public List<Cookie> loadForRequest(HttpUrl url) {
						List<Cookie> cookies = cookieStore.get(url.host());
						// An unknown host gets a new empty list rather than null.
						return cookies != null ? cookies : new ArrayList<>();
					}
				})
				.cache(httpCache())
				.addInterceptor(new CacheInterceptor())
				.build();
	}

	private static Cache httpCache() {
		// Reached only through create, which holds the class lock, so only one Cache is built.
		if (httpCache == null) {
			httpCache = new Cache(AppConfig.httpCacheDir, HTTP_CACHE_MAX_SIZE);
		}
		return httpCache;
	}

	private static Retrofit buildRetrofit(OkHttpClient client, String baseUrl) {
		// The Gson converter parses response bodies into the service's return types, and the
		// RxJava 2 adapter lets service methods return types such as Observable.
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(client)
				.build();
	}
}
