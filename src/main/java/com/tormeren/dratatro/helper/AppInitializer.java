/*
 * Keeps the application context in a static field and resolves app launch intents through its
 * PackageManager. init must run before getLaunchIntent, which holds lock for each lookup. The
 * instance is created eagerly in the static block but holds no state, because every member that
 * does work is static.
 */
package com.tormeren.dratatro.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dratatro.common.AppContext;

/**
 * Finds the launch intent of an installed app (the recommended apps open it when present). Set up
 * once by MyApplication with init(Context).
 */
public class AppInitializer {

    private static AppInitializer instance;
    /**
     * Locks on the class object itself, so it shares a monitor with any static synchronized code
     * in this class.
     */
    private static final Object lock;
    private static Context appContext;

    private AppInitializer() {
    }

    static {
        lock = AppInitializer.class;
        instance = new AppInitializer();
    }

    /**
     * Calling it again replaces the stored context. A null context throws at
     * getApplicationContext.
     */
    public static void init(Context context) {
        // Keeps the application context so no Activity is held on to by this static field.
        appContext = context.getApplicationContext();
    }

    /**
     * Same as init(Context) with the application context held by AppContext.
     */
    public static void init() {
        init(AppContext.getContext());
    }

    /**
     * Always returns the object made when the class loads; it needs no init first.
     */
    public static AppInitializer getInstance() {
        return instance;
    }

    public static Intent getLaunchIntent(String packageName) {
        synchronized(lock) {
            // init must run first, or every lookup throws.
            if(appContext == null) {
                throw new NullPointerException("PmDelegate.init(Context) must be invoke!");
            } else {
                PackageManager pm = appContext.getPackageManager();
                // Returns null when the package has no launch activity or is not installed.
                return pm.getLaunchIntentForPackage(packageName);
            }
        }
    }
}
