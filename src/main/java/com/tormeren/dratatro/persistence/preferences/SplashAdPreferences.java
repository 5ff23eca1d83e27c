/*
 * Keeps a handle on the private SharedPreferences file "splash_advertisement", created once from
 * the application context when the nested holder class is first loaded.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormeren.dratatro.MyApplication;

// 开屏广告使用单独的 SharedPreferences 文件
public final class SplashAdPreferences
{
    public SharedPreferences preferences;

    private SplashAdPreferences() {
        preferences = MyApplication.getAppContext().getSharedPreferences("splash_advertisement", Context.MODE_PRIVATE);
    }

    static final class InstanceHolder
    {
        static final SplashAdPreferences instance = new SplashAdPreferences();
    }
}
