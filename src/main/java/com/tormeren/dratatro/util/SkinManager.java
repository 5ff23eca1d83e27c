/*
 * Keeps a fixed table of app skins, copies the bundled skin files out of the assets, and finds the
 * active skin from a saved preference.
 */
package com.tormeren.dratatro.util;

import android.content.res.AssetManager;

import com.dratatro.common.AppContext;
import com.dratatro.common.util.Objects;
import com.dratatro.common.util2.FileUtils;
import com.tormeren.dratatro.model.AppSkin;
import com.tormeren.dratatro.persistence.prefs.PrefHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 皮肤管理
 */
public final class SkinManager {

    /**
     * Entry "0" is the default and has no asset file; the type strings are what the stored
     * preference is matched against.
     */
    private static final AppSkin[] skins = new AppSkin[] {
            new AppSkin("0", null, "默认"),
            new AppSkin("1", "chunjie.skin", "春节"),
            new AppSkin("2", "yuanxiao.skin", "元宵"),
    };

    /**
     * 遍历安装所有皮肤
     */
    public static void installBundledSkins() {
        AssetManager assetManager = AppContext.getContext().getAssets();
        for(AppSkin skin : skins) {
            if(skin.apk) {
                try {
                    // Only skins flagged apk are copied, from assets under skin/ to each skin's
                    // pathName. A failure to open or copy one skin is logged and the loop moves on
                    // to the next.
                    InputStream skinFileStream = assetManager.open("skin/" + skin.asset);
                    try {
                        FileUtils.copyStream(skinFileStream, new File(skin.pathName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过配置类直接获取当前皮肤
     * @return 当前皮肤
     */
    public static AppSkin getCurrentSkin() {
        // Defaults to "0" when nothing is saved; a stored type that matches no entry makes this
        // return null.
        String skinType = PrefHelper.getString("sp_app_theme", "0");
        for(AppSkin skin : skins) {
            if(Objects.equal(skinType, skin.type)) {
                return skin;
            }
        }
        return null;
    }

}
