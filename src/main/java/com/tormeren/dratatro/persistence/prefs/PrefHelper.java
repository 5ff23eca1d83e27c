/*
 * Keeps one process-wide default SharedPreferences behind a singleton that init must create before
 * getInstance or any static getter or setter is used; otherwise those calls throw
 * IllegalStateException. The first construction runs a one-time migration guarded by the
 * "preference_migrated" flag: it drops cache keys, rewrites search history and maps two legacy
 * settings onto new keys. Static readers supply fixed defaults, and every writer commits with
 * apply(), so values are visible in memory at once while the disk write happens in the background.
 * The login user and launch data are stored as Gson JSON strings, where an empty string means
 * none.
 */
package com.tormeren.dratatro.persistence.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tormeren.dratatro.model.SplashEntity;
import com.tormeren.dratatro.user.UserEntity;

/**
 * Wrapper for {@link PreferenceManager} to provide access to preferences.
 */
public class PrefHelper
{
    /**
     * Set once by init and never cleared, so every later init call is ignored.
     */
    private static PrefHelper       instance;
    /**
     * Shared Gson converter, created lazily by getGson.
     */
    private static com.google.gson.Gson gson;

    public final SharedPreferences prefs;

    private PrefHelper(Context context)
    {
        // Using applicationContext
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        SharedPreferences sp = this.prefs;
        // The flag is written only after the migration steps, so a run that never reaches that
        // write repeats them on the next start.
        if (!sp.getBoolean("preference_migrated", false))
        {
            PrefMigrator.removeCacheKeys(sp);
            PrefMigrator.migrateSearchHistory(sp);

            // The old value is inverted. A missing old key reads as true, so
            // "download_use_mobile_net" becomes false.
            boolean oldValue = sp.getBoolean("sp_settings_wifidown", true);
            sp.edit().putBoolean("download_use_mobile_net", !oldValue).apply();

            // Copied unchanged, with a missing old key giving true.
            oldValue = sp.getBoolean("sp_settings_volume_protect", true);
            sp.edit().putBoolean("launch_bgm", oldValue).apply();
            sp.edit().putBoolean("preference_migrated", true).apply();
        }
    }

    private static com.google.gson.Gson getGson()
    {
        com.google.gson.Gson gson1 = gson;
        gson = gson1 == null ? new com.google.gson.Gson() : gson1;
        return gson;
    }

    /**
     * Initialize {@link PrefHelper} instance with context parameter. It's imperative to call this
     * method before accessing an instance of {@link PrefHelper} through {@link #getInstance()}.
     * Without initialization, an {@link IllegalStateException} will be thrown.
     *
     * @param context context
     */
    public static synchronized void init(Context context)
    {
        // Any context passed after the first successful call is discarded.
        if (instance == null)
        {
            instance = new PrefHelper(context);
        }
    }

    /**
     * Returns an instance of {@link PrefHelper} class.
     *
     * @return built {@link PrefHelper} instance
     */
    public static synchronized PrefHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    PrefHelper.class.getSimpleName() + " is not initialized, call init(Context) method first.");
        }
        return instance;
    }

    public static SharedPreferences getPrefs()
    {
        return getInstance().prefs;
    }
    /////////////////////////////////////////////
    //////////// Instance functions /////////////
    /////////////////////////////////////////////

    public final void putString(String key, String value)
    {
        prefs.edit().putString(key, value).apply();
    }

    public final void putInt(String key, int value)
    {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns true until the key has been written.
     */
    public static boolean isFirstLoad()
    {
        return getBoolean("is_first_load_guid", true);
    }
    ////////////////////////////////////////////
    //////////// Static functions //////////////
    ////////////////////////////////////////////

    public static String getString(String key, String defValue)
    {
        return getInstance().prefs.getString(key, defValue);
    }

    /**
     * No default parameter here, so a missing key reads as 0.
     */
    public static int getInt(String key) {
        return getInstance().prefs.getInt(key,0);
    }

    public static long getLong(String key)
    {
        return getInstance().prefs.getLong(key, 0);
    }

    public static float getFloat(String key, float defValue)
    {
        return getInstance().prefs.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue)
    {
        return getInstance().prefs.getBoolean(key, defValue);
    }

    private static SharedPreferences.Editor getEditor()
    {
        return getInstance().prefs.edit();
    }

    public static void setString(String key, String value)
    {
        getEditor().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void setFloat(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    /**
     * Writes false instead of removing the key, so a later getBoolean with default true returns
     * false.
     */
    public static void resetBoolean(String key)
    {
        getEditor().putBoolean(key, false).apply();
    }

    public static void remove(String key)
    {
        getEditor().remove(key).apply();
    }

    public static AudioHistoryStore getAudioHistory()
    {
        return AudioHistoryStore.getInstance();
    }

    public static boolean shouldShowOriginalTip()
    {
        return getBoolean("play_orginal_tip", true);
    }

    public static void resetOriginalTip()
    {
        resetBoolean("play_orginal_tip");
    }

    /**
     * A null user stores an empty string, which getLoginUser reads back as no user.
     */
    public static void setLoginUser(UserEntity user)
    {
        String myWeatherData = "";
        if (user != null) {
            myWeatherData = getGson().toJson(user);
        }
        setString("sp_login_user_info", myWeatherData);
    }

    public static void setLaunchData(SplashEntity data)
    {
        String myWeatherData = "";
        if (data != null) {
            myWeatherData = getGson().toJson(data);
        }
        setString("app_luanch_data", myWeatherData);
    }

    /**
     * The two coordinates are committed by two separate apply() calls.
     */
    public static void setFloatingPosition(float x, float y)
    {
        setFloat("KEY_FLOATING_X", x);
        setFloat("KEY_FLOATING_Y", y);
    }

    public static String getLaunchData()
    {
        return getString("app_luanch_data", "");
    }

    public static void clearLoginUser()
    {
        setLoginUser(null);
    }

    /**
     * A missing or empty value gives null; otherwise the stored JSON is parsed into a new
     * UserEntity on every call.
     */
    public static UserEntity getLoginUser()
    {
        String myWeatherData = getString("sp_login_user_info", "");
        return TextUtils.isEmpty(myWeatherData) ? null : getGson().fromJson(myWeatherData, UserEntity.class);
    }

    /**
     * Depends on getLoginUser, so each check parses the stored JSON again.
     */
    public static boolean isLoggedIn()
    {
        return getLoginUser() != null;
    }

    /**
     * Unlike most getters, this is an instance method, and it reads 0 when unset.
     */
    public final int getMp3RestTime() {
        return this.prefs.getInt("sp_settings_mp3_timerest", 0);
    }

    /**
     * The holder class creates its instance on first access through class loading.
     */
    public static HomeAdPrefs getHomeAdPrefs()
    {
        return HomeAdPrefs.Holder.instance;
    }

    public static SplashAdPrefs getSplashAdPrefs() {
        return SplashAdPrefs.Holder.instance;
    }
}
