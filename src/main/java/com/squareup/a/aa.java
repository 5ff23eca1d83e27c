/*
 * Declares two accessors, one returning a Bitmap and one a String.
 */
package com.squareup.a;

import android.graphics.Bitmap;

public interface aa {
    Bitmap a();

    String b();
}
