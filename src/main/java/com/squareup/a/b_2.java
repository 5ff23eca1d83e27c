/*
 * Loads bitmaps from file URIs whose first path segment is android_asset. a accepts such a u, and
 * b strips the fixed prefix, then decodes the rest through the AssetManager. When a(options) is
 * true, a first decode reads a separately opened stream and a(target.h, target.i, options, target)
 * runs before the decode that is returned.
 */
package com.squareup.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

final class b_2 extends w {
    // length of "file:///android_asset/"
    private static final int a;
    private final AssetManager b;

    static {
        a = 22;
    }

    public b_2(Context context) {
        this.b = context.getAssets();
    }

    @Override
    public final boolean a(u data) {
        Uri uri = data.d;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final w.a_2 b(u data) throws IOException {
        String path = data.d.toString().substring(a);
        // The result is tagged with DISK as its source.
        return new w.a_2(a(data, path), r.d_2.DISK);
    }

    private Bitmap a(u target, String path) throws IOException {
        BitmapFactory.Options options = d(target);
        if (a(options)) {
            InputStream is = null;
            try {
                is = b.open(path);
                BitmapFactory.decodeStream(is, null, options);
            } finally {
                // The first stream is closed in finally, even if decoding throws.
                ac.a(is);
            }
            a(target.h, target.i, options, target);
        }
        // A fresh stream is opened because the first one was consumed and closed.
        InputStream is = b.open(path);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            ac.a(is);
        }
    }
}
