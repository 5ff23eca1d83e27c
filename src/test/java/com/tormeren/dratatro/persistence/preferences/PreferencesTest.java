package com.tormeren.dratatro.persistence.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dratatro.music.model.Audio;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preference files the screens share: the default file of the settings screen, the play
 * history list and the flag files.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private Application app;
    private SharedPreferences defaults;

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(AppPreferences.class, "instance", null);
        setStatic(PreferenceStore.class, "sInstance", null);
        setStatic(PreferenceStore.class, "sPrefs", null);
        defaults = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void settingsScreenAndAppPreferencesShareTheDefaultFile() {
        // SettingActivity's check boxes store their keys in the default file.
        defaults.edit().putBoolean("preference_migrated", true).putBoolean("play_use_mobile_net", true).commit();
        AppPreferences.init(app);

        assertTrue(AppPreferences.getBoolean("play_use_mobile_net", false));
        assertFalse(AppPreferences.getBoolean("download_use_mobile_net", false));
        AppPreferences.putString2("sp_app_theme", "0");
        assertEquals("0", defaults.getString("sp_app_theme", null));
    }

    @Test
    public void firstStartCarriesTheOldSettingsOverOnce() throws Exception {
        // The application's own start may have run the migration already; this is a first start.
        defaults.edit().remove("preference_migrated").putBoolean("sp_settings_wifidown", false).putBoolean("sp_settings_volume_protect", false)
                .putString("home_cache", "{}").putString("sp_baby_gender", "1").commit();
        AppPreferences.init(app);

        assertTrue(AppPreferences.getBoolean("download_use_mobile_net", false));
        assertFalse(AppPreferences.getBoolean("launch_bgm", true));
        assertNull(AppPreferences.getString("home_cache", null));
        assertEquals("1", AppPreferences.getString("sp_baby_gender", null));

        // The user turns mobile downloads off; the next start keeps that.
        defaults.edit().putBoolean("download_use_mobile_net", false).commit();
        setStatic(AppPreferences.class, "instance", null);
        AppPreferences.init(app);
        assertFalse(AppPreferences.getBoolean("download_use_mobile_net", true));
    }

    private static Audio audio(int id) {
        Audio audio = new Audio();
        audio.audioId = String.valueOf(id);
        return audio;
    }

    @Test
    public void playHistoryKeepsTheTwentyNewestWithoutRepeats() {
        PreferenceStore store = AppPreferences.getSplashManager();
        assertNull(store.getHistory());

        store.addHistory(audio(1));
        store.addHistory(audio(2));
        store.addHistory(audio(1));
        List<Audio> items = store.getHistory().items;
        assertEquals(2, items.size());
        assertEquals("1", items.get(0).audioId);

        for (int i = 3; i <= 25; i++) {
            store.addHistory(audio(i));
        }
        items = store.getHistory().items;
        assertEquals(20, items.size());
        assertEquals("25", items.get(0).audioId);
        assertEquals("6", items.get(19).audioId);
    }

    @Test
    public void flagsLiveInTheirOwnFiles() {
        // The video player stores the flag; the web page reads it from "web_name".
        FlagStore.Holder.get().put(app, "web_yztm", Boolean.TRUE);
        assertEquals(Boolean.TRUE, FlagStore.Holder.get().getValue(app, "web_yztm", Boolean.FALSE));
        assertTrue(app.getSharedPreferences("web_name", Context.MODE_PRIVATE).getBoolean("web_yztm", false));
        assertFalse(defaults.contains("web_yztm"));
        // The legacy import is not yet done until its flag is stored.
        assertEquals(Boolean.FALSE, SettingsStore.Holder.getInstance().getValue(app, "updata_key", Boolean.FALSE));
        // Any other value is stored as its string and read back as one.
        FlagStore.Holder.get().put(app, "web_count", 5);
        assertEquals("5", FlagStore.Holder.get().getValue(app, "web_count", 0));
    }
}
