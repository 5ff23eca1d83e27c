/*
 * Stateless helpers for the video screens. They fit a view to a MediaPlayer's frame size and
 * recognize MediaPlayer error codes through a table filled once at class load. They also save and
 * restore a per-url play position in private SharedPreferences, find the Activity behind a
 * Context, and format millisecond times as clock text.
 */
package com.dratatro.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频逻辑的静态方法。
 */
public final class VideoUtils {

  /** 根据错误值返回对应的错误信息。 */
  private static final SparseArray<String> ERROR_MESSAGES = new SparseArray<>();

  static {
    // Keys are MediaPlayer's error codes; the strings are only their constant names, and
    // isMediaError only asks whether a key exists.
    ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_UNKNOWN, "MEDIA_ERROR_UNKNOWN");
    ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_SERVER_DIED, "MEDIA_ERROR_SERVER_DIED");
    // IO, MALFORMED and UNSUPPORTED are registered only on API 17 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_IO, "MEDIA_ERROR_IO");
      ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_MALFORMED, "MEDIA_ERROR_MALFORMED");
      ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_UNSUPPORTED, "MEDIA_ERROR_UNSUPPORTED");
    }
    ERROR_MESSAGES.put(MediaPlayer.MEDIA_ERROR_SYSTEM, "MEDIA_ERROR_SYSTEM");
  }

  /** 最长支持24小时视频播放。 */
  private static final long MAX_TIME = 86400000L;

  /**
   * Keeps one view side and recomputes the other from the video's aspect ratio. For example, a
   * 1920x1080 video in a 1080x1920 portrait view gets height 1080*1080/1920 = 607.
   */
  public static void resizeSurface(View targetView, MediaPlayer player, int viewWidth, int viewHeight) {
    int w = player.getVideoWidth();
    int h = player.getVideoHeight();
    // A zero size means the video size is not known yet. Returning here also avoids dividing by
    // zero.
    if (w == 0 || h == 0) return;
    // Portrait view: a portrait or square video keeps the view height and recomputes the width,
    // while a landscape video keeps the width and recomputes the height.
    if (viewHeight > viewWidth) {
      if (w <= h) {
        viewWidth = w * viewHeight / h;
      } else {
        viewHeight = h * viewWidth / w;
      }
    } else {
      // Landscape or square view: a landscape video keeps the height, anything else keeps the
      // width; 1280x720 in a 1920x1080 view gives width 1280*1080/720 = 1920.
      if (w > h) {
        viewWidth = w * viewHeight / h;
      } else {
        viewHeight = h * viewWidth / w;
      }
    }
    // The view must already carry layout params, since they are edited in place and set back.
    ViewGroup.LayoutParams params = targetView.getLayoutParams();
    params.width = viewWidth;
    params.height = viewHeight;
    targetView.setLayoutParams(params);
    targetView.requestLayout();
  }

  public static boolean isMediaError(int what) {
    // indexOfKey is negative for an unregistered code, so below API 17 the IO, MALFORMED and
    // UNSUPPORTED codes report false.
    int index = ERROR_MESSAGES.indexOfKey(what);
    return index >= 0;
  }


 //--------------------------Preference值同步处理---------------------------//


  private static final String PREFS_NAME = "video_playing_recode";

  /**
   * A non-positive position deletes the entry, so getPlayPosition falls back to 0. apply() writes
   * asynchronously.
   */
  public static void savePlayPosition(Context context, String url, long position) {
    // The url itself is the preference key, so each url holds one position and a new save replaces
    // it.
    SharedPreferences.Editor editor = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    ).edit();
    if (position <= 0) {
      editor.remove(url);
    } else {
      editor.putLong(url, position);
    }
    editor.apply();
  }

  public static long getPlayPosition(Context context, String url) {
    SharedPreferences preferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    );
    // Defaults to 0 for a url that was never saved or was removed by a non-positive save.
    return preferences.getLong(url, 0);
  }

  /**
   * Unwraps ContextWrapper chains until an Activity is found. Returns null for a null context or a
   * non-wrapper, non-Activity context.
   */
  public static Activity findActivity(Context context) {
    while (context != null) {
      if (context instanceof Activity) return (Activity) context;
      else if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
      } else {
        return null;
      }
    }
    return null;
  }

  /**
   * Durations outside (0, 24h) show "00:00". For example, 3725000 ms gives "1:02:05" and 65000 ms
   * gives "01:05".
   */
  public static String formatTime(long duration) {
    if (duration <= 0 || duration >= MAX_TIME)
      return "00:00";
    // Sub-second remainders are dropped: 65999 ms still reads "01:05".
    long totalSeconds = duration / 1000;
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;
    StringBuilder sb = new StringBuilder();
    // A new builder and Formatter per call keep the method free of shared state; the default
    // locale is used.
    Formatter formatter = new Formatter(sb, Locale.getDefault());
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }
}
