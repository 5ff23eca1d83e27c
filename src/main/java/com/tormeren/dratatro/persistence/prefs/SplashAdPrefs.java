/*
 * Counts how many times the splash ad has been shown on the current day, in its own private
 * preferences file. shouldShowSplashAd compares today's yyyyMMdd string with the stored date and
 * resets the count when the day changes. incrementDisplayCount must be called after each display,
 * or the limit is never reached. One instance is built lazily through Holder from the application
 * context.
 */
package com.tormeren.dratatro.persistence.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormeren.dratatro.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 闪屏广告的preference.
 */
public final class SplashAdPrefs {

    private SharedPreferences mPref = null;

    private SplashAdPrefs() {
        mPref = MyApplication.getAppContext().getSharedPreferences(
                "splash_advertisement", Context.MODE_PRIVATE);
    }

    /**
     * 是否显示强制闪屏广告
     *
     * @param limit 最多显示次数
     * @return true 显示 false 不显示
     */
    @SuppressLint("SimpleDateFormat")
    public final boolean shouldShowSplashAd(int limit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Formatted in the default time zone, so the day boundary follows the device's local
        // midnight.
        String today = format.format(new Date(System.currentTimeMillis()));
        String lastDate = mPref.getString("today", null);

        // 判断与上次显示的日期是否是同一天
        if (today.equals(lastDate)) {
            // 判断显示次数是否还在限制之内
            if (limit > mPref.getInt("splash_adv_display_times", 0)) {
                return true;
            }
        } else {
            // 新的一天 显示次数清零
            mPref.edit().putString("today", today)
                    .putInt("splash_adv_display_times", 0).apply();
            // The first check on a new day returns true whatever the limit, even 0.
            return true;
        }
        return false;
    }

    /**
     * 显示一次时调用
     */
    public final void incrementDisplayCount() {
        // The count reads as 0 when it has not yet been set, so the first display stores 1.
        int count = mPref.getInt("splash_adv_display_times", 0);
        mPref.edit().putInt("splash_adv_display_times", ++count).apply();
    }

    static final class Holder {
        static final SplashAdPrefs instance = new SplashAdPrefs();
    }
}
