package com.xm4399.lib_choosepic.d;

import android.content.Context;

/**
 * Stand-in for lib_choosepic's ChooseHelper (the image picker's entry point): holds the
 * application context that the app hands it at start.
 */
public final class ChooseHelper {

    public static Context context;

    private ChooseHelper() {
    }
}
