/*
 * Switches a window into or out of sticky immersive mode, hiding the status and navigation bars,
 * and reports the physical display size. immersiveFlags is computed once when the class loads and
 * is zero below KitKat, where both window methods return early.
 */
package com.dratatro.common.util2;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class SystemUiUtils {
  public static int immersiveFlags;

  static {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      immersiveFlags = 0;
    } else {
      immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navbar
          | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
  }

  public static void hideSystemUi(Window window) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
    // Set the immersive mode content view flags
    window.getDecorView().setSystemUiVisibility(immersiveFlags);
  }
  
  public static void toggleSystemUi(Window window) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
    // Toggle the immersive mode content view flags
    View decorView = window.getDecorView();
    // XOR flips each immersive bit on its own: with all six set the result clears them, and with
    // none set it applies them all.
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ immersiveFlags);
  }

  public static DisplayMetrics getRealDisplayMetrics(Context context) {
    DisplayMetrics metrics;

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      metrics = context.getResources().getDisplayMetrics();
    } else {
      metrics = new DisplayMetrics();
      WindowManager wm = (WindowManager)
          context.getSystemService(Context.WINDOW_SERVICE);
      // getRealMetrics reports the whole display including areas taken by system decorations;
      // before API 17 the resource metrics are used instead.
      wm.getDefaultDisplay().getRealMetrics(metrics);
    }

    return metrics;
  }
}
