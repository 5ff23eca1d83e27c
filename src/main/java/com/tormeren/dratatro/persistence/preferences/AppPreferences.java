/*
 * Wraps the default SharedPreferences in one process-wide object, which init(Context) must create
 * before any static accessor is used; getInstance throws until then. On first construction it
 * rewrites older keys once, guarded by "preference_migrated". All static getters and setters go
 * through that instance. The login user and the launch data are stored as Gson JSON strings, with
 * an empty string meaning none. It also hands out the separate AppSettings, PreferenceStore and
 * SplashAdPreferences singletons.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.model.user.UserEntity;

public class AppPreferences {

    public final SharedPreferences preferences;

    private static AppPreferences instance;

    private static com.google.gson.Gson gson;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // 一次性迁移旧版本的偏好设置
        if (!preferences.getBoolean("preference_migrated", false)) {
            PreferenceMigrator.removeCacheKeys(preferences);
            PreferenceMigrator.migrateSearchHistory(preferences);
            // The old flag meant Wi-Fi only, so its inverse is stored. When the key was never set,
            // wifiDown is true and mobile downloads end up false.
            boolean wifiDown = preferences.getBoolean("sp_settings_wifidown", true);
            preferences.edit().putBoolean("download_use_mobile_net", !wifiDown).apply();
            boolean preventLoud = preferences.getBoolean("sp_settings_volume_protect", true);
            // The volume-protect value, true by default, is carried over unchanged into
            // launch_bgm.
            preferences.edit().putBoolean("launch_bgm", preventLoud).apply();
            // Written last, as its own edit, so that later constructions skip every step above.
            preferences.edit().putBoolean("preference_migrated", true).apply();
        }
    }

    /**
     * Created on first use and shared by the JSON helpers below.
     */
    private static com.google.gson.Gson gson() {
        if (gson == null) {
            gson = new com.google.gson.Gson();
        }
        return gson;
    }

    /**
     * Later calls are ignored, so the context from the first call is the one used.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException(AppPreferences.class.getSimpleName() +
                    " is not initialized, call init(Context) method first.");
        }
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return getInstance().preferences;
    }

    public final void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean isFirstLoad() {
        // Reads true until the key is written, for example set to false by resetBoolean.
        return getBoolean("is_first_load_guid", true);
    }

    public static String getString(String key, String defValue) {
        return getInstance().preferences.getString(key, defValue);
    }

    /**
     * A missing key reads as 0; getLong behaves the same way.
     */
    public static int getInt(String key) {
        return getInstance().preferences.getInt(key, 0);
    }

    public static long getLong(String key) {
        return getInstance().preferences.getLong(key, 0L);
    }

    public static float getFloat(String key, float defValue) {
        return getInstance().preferences.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getInstance().preferences.getBoolean(key, defValue);
    }

    private static SharedPreferences.Editor edit() {
        return getInstance().preferences.edit();
    }

    public static void putString2(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        edit().putFloat(key, value).apply();
    }

    /**
     * Stores false instead of removing the key, so getters whose default is true, such as
     * shouldShowOriginalTip, then return false.
     */
    public static void resetBoolean(String key) {
        edit().putBoolean(key, false).apply();
    }

    public static void remove(String key) {
        edit().remove(key).apply();
    }

    public static PreferenceStore getSplashManager() {
        return PreferenceStore.getInstance();
    }

    public static boolean shouldShowOriginalTip() {
        return getBoolean("play_orginal_tip", true);
    }

    public static void markOriginalTipShown() {
        resetBoolean("play_orginal_tip");
    }

    public static void saveLoginUser(UserEntity user) {
        // Null is stored as an empty string rather than removed; getLoginUser treats that as
        // logged out.
        putString2("sp_login_user_info", user != null ? gson().toJson(user) : "");
    }

    public static void saveLaunchData(SplashEntity splashAdEntity) {
        String splashAdString;
        if (splashAdEntity != null) {
            splashAdString = gson().toJson(splashAdEntity);
        } else {
            splashAdString = "";
        }
        putString2("app_luanch_data", splashAdString);
    }

    /**
     * Each coordinate goes through its own edit and apply.
     */
    public static void saveFloatingPosition(float x, float y) {
        putFloat("KEY_FLOATING_X", x);
        putFloat("KEY_FLOATING_Y", y);
    }

    public static String getLaunchData() {
        return getString("app_luanch_data", "");
    }

    public static void clearLoginUser() {
        saveLoginUser(null);
    }

    public static UserEntity getLoginUser() {
        UserEntity user = null;
        String userString = getString("sp_login_user_info", "");
        // Only a non-empty string is parsed, so both a missing key and a cleared user give null.
        if (!TextUtils.isEmpty(userString)) {
            user = gson().fromJson(userString, UserEntity.class);
        }
        return user;
    }

    public static boolean isLoggedIn() {
        UserEntity loginUser = getLoginUser();
        // Parses the stored JSON on every call.
        return loginUser != null;
    }

    public final int getMp3TimerRestMinutes() {
        return preferences.getInt("sp_settings_mp3_timerest", 0);
    }

    public static AppSettings getAppSettings() {
        return AppSettings.InstanceHolder.instance;
    }

    public static SplashAdPreferences getSplashAdPreferences() {
        // The holder class is initialised on first access, so the splash preferences file is
        // opened the first time this is called.
        return SplashAdPreferences.InstanceHolder.instance;
    }
}
