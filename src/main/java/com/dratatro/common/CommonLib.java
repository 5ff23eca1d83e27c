/*
 * Stores context.getApplicationContext() rather than the context passed in, so the static holder
 * keeps no activity or service alive; a null context throws here.
 */
package com.dratatro.common;

import android.content.Context;

/**
 * Entry point of the library layer: the application calls {@link #init} first thing in its main
 * process, before anything reads {@link AppContext}.
 */
public final class CommonLib {
    public static void init(Context context) {
        // 保存全局的 Application context
        AppContext.init(context.getApplicationContext());
    }
}
