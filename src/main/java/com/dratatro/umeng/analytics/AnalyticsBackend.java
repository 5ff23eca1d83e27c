/*
 * Declares everything the app sends to an analytics provider: startup, screen pause and resume,
 * named events with or without parameters, page timing, process exit and error reports. Calls go
 * one way only, from app to provider, and nothing returns a value except getChannel. Setup, flush,
 * resume, event durations and the channel have empty defaults. An implementation must still supply
 * init, onPause and all the event, page, exit, duration-mode and error methods.
 */
package com.dratatro.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 用于接入第三方数据分析，如友盟等。
 */
public interface AnalyticsBackend {

  /**
   * 初始化。
   */
  void init(Context context);

  /**
   * 配置和启动。
   */
  default void setup(Context context) {
  }

  /**
   * 发送事件数据。
   */
  default void flush() {
  }

  /**
   * Optional hook that does nothing by default. onPause has no default, so every implementation
   * must provide it.
   */
  default void onResume(Context context) {
  }

  void onPause(Context context);

  /**
   * Returns null by default, so callers must treat null as an unknown channel.
   */
  default String getChannel(Context context) {
    return null;
  }

//---------------------------------------------事件统计-----------------------------------------//

  /**
   * 统计事件。
   *
   * @param eventId 事件id。
   */
  void onEvent(Context context, String eventId);

  /**
   * 统计带参数的事件。
   *
   * @param eventId 事件id。
   * @param params  参数列表。
   */
  void onEventWithParams(Context context, String eventId, Map<String, String> params);

  /**
   * 统计特定事件的时长。
   */
  default void onEventDuration(Context context, String eventId) {
  }

//-----------------------------------------页面埋点分析---------------------------------------//

  /**
   * 开启页面时间统计。
   *
   * @param pageName 页面名称。
   */
  void onPageStart(String pageName);

  /**
   * 结束页面时间统计。
   *
   * @param pageName 页面名称。
   */
  void onPageEnd(String pageName);

//---------------------------------------------其他-----------------------------------------//

  /**
   * 进程退出前保存统计数据。
   */
  void onKillProcess(Context context);

  /**
   * 设置页面时长的统计方式。
   */
  void enableDurationTrack();

  /**
   * 上报错误信息，如崩溃日志。
   */
  void reportError(Context context, String error);
}
