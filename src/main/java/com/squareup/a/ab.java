/*
 * Fetches a URI over HttpURLConnection and returns its stream in a j.a_2, together with a
 * from-cache flag and the content length. On API 14 and up, the first call either installs a
 * platform HttpResponseCache in the directory given by ac.b or reuses one already installed. That
 * cache is then kept in the static field a and shared by all instances.
 */
package com.squareup.a;

import android.content.Context;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implementation of {@link j} which uses {@link HttpURLConnection}.
 */
public final class ab implements j {
    private static final Object b = new Object();
    /**
     * Volatile so that the unlocked null test in a sees a cache stored by another thread; b is the
     * lock.
     */
    static volatile Object a;
    private final Context c;

    public ab(Context context) {
        // Only the application context is kept, so no activity is held.
        this.c = context.getApplicationContext();
    }

    @Override
    public final j.a_2 a(Uri uri, boolean localCacheOnly) throws IOException {
        if (Build.VERSION.SDK_INT >= 14) {
            Context context = this.c;
            if (a == null) {
                try {
                    synchronized (b) {
                        // Checked again under the lock, so concurrent first calls install only
                        // once.
                        if (a == null) {
                            File cacheDir = ac.b(context);

                            HttpResponseCache cache = HttpResponseCache.getInstalled();
                            if (cache == null) {
                                cache = HttpResponseCache
                                        .install(cacheDir,
                                                ac.a(cacheDir));
                            }
                            a = cache;
                        }
                    }
                } catch (IOException ignored) {
                    // continue without a response cache
                }
            }
        }

        HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        urlConnection.setConnectTimeout(15000);
        urlConnection.setReadTimeout(20000);
        urlConnection.setUseCaches(true);
        if (localCacheOnly) {
            // FORCE_CACHE
            urlConnection.setRequestProperty("Cache-Control", "only-if-cached,max-age=2147483647");
        }
        int responseCode = urlConnection.getResponseCode();
        // The connection is closed before throwing on any code of 300 or above.
        if (responseCode >= 300) {
            urlConnection.disconnect();
            throw new j.b_2(responseCode + " " + urlConnection.getResponseMessage());
        }

        // -1 when the header is absent.
        long contentLength = (long) urlConnection.getHeaderFieldInt("Content-Length", -1);
        // ac.a decides from this header's value whether the body came from the cache.
        boolean fromCache = ac.a(urlConnection.getHeaderField("X-Android-Response-Source"));
        return new j.a_2(urlConnection.getInputStream(), fromCache, contentLength);
    }
}
