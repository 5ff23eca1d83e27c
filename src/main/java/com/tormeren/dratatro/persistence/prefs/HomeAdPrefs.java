package com.tormeren.dratatro.persistence.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormeren.dratatro.MyApplication;

/**
 * 首页广告的preference.
 */
public final class HomeAdPrefs {

    /**
     * Backed by its own preference file, separate from the default preferences.
     */
    public SharedPreferences mPref = null;

    private HomeAdPrefs() {
        mPref = MyApplication.getAppContext().getSharedPreferences(
                "home_index_advertisement", Context.MODE_PRIVATE);
    }

    /**
     * The holder class defers creation until the first access to instance. The class initialiser
     * makes that creation thread-safe.
     */
    static final class Holder {
        static final HomeAdPrefs instance = new HomeAdPrefs();
    }
}
