/*
 * Holds the fixed table of selectable skins and resolves the active one from preferences.
 * copySkinAssets copies each packaged skin file out of the app assets. getCurrentSkin returns the
 * entry whose id matches the saved theme preference.
 */
package com.tormeren.dratatro.helper;

import android.content.res.AssetManager;

import com.dratatro.common.AppContext;
import com.dratatro.common.lang.ObjectUtils;
import com.dratatro.common.util.FileUtils;
import com.tormeren.dratatro.footer.SkinEntry;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class SkinHelper {

    /**
     * Each entry pairs an id stored in preferences with an asset file name and a display label.
     * Entry '0' has no asset name.
     */
    private static final SkinEntry[] SKINS = {
            new SkinEntry("0", null, "默认"),
            new SkinEntry("1", "chunjie.skin", "春节"),
            new SkinEntry("2", "yuanxiao.skin", "元宵")
    };

    public static void copySkinAssets() {
        AssetManager assets = AppContext.getAppContext().getAssets();

        // Only entries marked fromAssets are copied, from 'skin/<assetName>' to the entry's path.
        // An IOException from opening or copying is printed, and the loop moves on to the next
        // skin.
        for (SkinEntry skinEntry : SKINS) {
            if (skinEntry.fromAssets) {
                try {
                    InputStream in = assets.open("skin/" + skinEntry.assetName);
                    String path = skinEntry.path;
                    try {
                        FileUtils.copyStream(in, new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static SkinEntry getCurrentSkin() {
        // With no saved value, the id defaults to '0', which matches the first entry. An id that
        // matches none of the three entries gives null, so callers must handle null.
        String id = AppPreferences.getString("sp_app_theme", "0");

        for (SkinEntry skin : SKINS) {
            if (ObjectUtils.equals(id, skin.id)) {
                return skin;
            }
        }

        return null;
    }

}
