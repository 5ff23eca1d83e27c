/*
 * Holds the SharedPreferences file of the home advert; the single instance lives in InstanceHolder
 * and is built on first access.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormeren.dratatro.MyApplication;

/**
 * 首页广告的preference: the date ("today") and the number of times ("display_times") the home
 * advert dialog was shown that day.
 */
public final class AppSettings {

    /**
     * Backed by its own preference file, separate from the default preferences.
     */
    public SharedPreferences preferences = null;

    private AppSettings() {
        // MODE_PRIVATE limits the file to this app; the application context must exist before
        // InstanceHolder is first used.
        preferences = MyApplication.getAppContext().getSharedPreferences(
                "home_index_advertisement", Context.MODE_PRIVATE);
    }

    /**
     * The holder class defers creation until the first access to instance. The class initialiser
     * makes that creation thread-safe.
     */
    static final class InstanceHolder {
        static final AppSettings instance = new AppSettings();
    }
}
