package com.dratatro.common.image;

import android.content.Context;

import com.facebook.common.internal.Supplier;

// Retrieve a reference to the cache directory from the given Context
public final class ImageLoader$1 implements Supplier {
    final Context context;

    public ImageLoader$1(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        // Supplies the Context cache directory each time it is asked.
        return context.getCacheDir();
    }
}
