package com.tormeren.dratatro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageLauncher {

    private static PackageLauncher instance;
    /**
     * Locks on the class object itself, so it shares a monitor with any static synchronized code
     * in this class.
     */
    private static final Object lock;
    private static Context appContext;

    private PackageLauncher() {
    }

    static {
        lock = PackageLauncher.class;
        instance = new PackageLauncher();
    }

    public static void init(Context context) {
        // Keeps the application context so no Activity is held on to by this static field.
        appContext = context.getApplicationContext();
    }

    public static PackageLauncher getInstance() {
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
