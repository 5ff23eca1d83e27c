/*
 * Passes the installed APK's path (the app's sourceDir) to an external reader and returns what it
 * finds, trimmed, or null when the lookup fails or yields nothing.
 */
package com.dratatro.umeng.analytics;

import android.content.Context;

/**
 * 渠道号读取类。
 */
public final class ChannelUtils {

  /**
   * 获取应用的下载渠道。
   */
  public static String getChannel(Context context) {
    String channel;
    // Any exception, and a null, empty or whitespace-only result, all give null. Otherwise the
    // value is returned trimmed.
    try {
      channel = com.b.a.b_2.a(context.getApplicationInfo().sourceDir);
      if (channel == null || channel.trim().length() <= 0) return null;
      channel = channel.trim();
    } catch (Exception ignored) {
      channel = null;
    }
    return channel;
  }
}
