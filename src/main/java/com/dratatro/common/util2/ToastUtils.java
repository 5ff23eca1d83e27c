/*
 * Shows toasts at most one at a time: each call cancels the toast held in currentToast before
 * storing and showing the new one. Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package com.dratatro.common.util2;

import android.widget.Toast;

import com.dratatro.common.AppContext;

public final class ToastUtils {
  public static Toast currentToast;

  public static void showFormatted(String format, Object... args) {
    showMessage(String.format(format, args), Toast.LENGTH_LONG);
  }

  public static void showResId(int resId, int duration) {
    if (currentToast != null) currentToast.cancel();
    currentToast = Toast.makeText(AppContext.getContext(), resId, duration);
    currentToast.show();
  }

  public static void showMessage(CharSequence message, int duration) {
    if (currentToast != null) currentToast.cancel();
    currentToast = Toast.makeText(AppContext.getContext(), message, duration);
    currentToast.show();
  }
}
