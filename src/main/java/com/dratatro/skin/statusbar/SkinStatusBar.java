/*
 * A static helper that sets a window's status bar colour and keeps no state of its own.
 */
package com.dratatro.skin.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色，页面随皮肤或当前内容的主色设置状态栏颜色。
 */
public final class SkinStatusBar {

    private SkinStatusBar() {
    }

    /**
     * 5.0 起由窗口绘制状态栏背景并设为 color；更低的版本不能设置状态栏颜色，什么也不做。
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and system bar background drawing enabled, or the
            // window ignores setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
