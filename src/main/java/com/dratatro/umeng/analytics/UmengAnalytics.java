/*
 * Static forwarders with no state of their own: each method calls exactly one AnalyticsFacade
 * method with its arguments unchanged. What gets recorded, and when, is therefore decided by the
 * facade alone.
 */
package com.dratatro.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计的旧入口名：应用启动、退出、崩溃上报和几处页面仍从这里调用，一律转给 AnalyticsFacade，
 * 事件名用 AnalyticsFacade 里对应的那个。
 */
public final class UmengAnalytics {

    /**
     * Private so the class is never instantiated; everything is reached statically.
     */
    private UmengAnalytics() {}

    // === 基础操作 ===

    public static void init(Context context) { AnalyticsFacade.init(context); }
    public static void enableDurationTrack() { AnalyticsFacade.enableDurationTrack(); }
    public static void onKillProcess(Context context) { AnalyticsFacade.onKillProcess(context); }
    public static void reportError(Context context, String message) { AnalyticsFacade.reportError(context, message); }

    // === 事件 ===

    // 设置页“检查更新”
    public static void onCheckUpdateClick(Context context) { AnalyticsFacade.trackSetupUpdate(context); }

    // 观看记录页“清除记录”，value 为 "视频" 或 "音频"
    public static void onClearPlayHistory(Context context, String value) { AnalyticsFacade.logHistoryClear(context, value); }

    // 正在缓存页：编辑、全部开始、全部暂停（与音频页的 logMydownloadDownloading* 相同）
    public static void trackEdit(Context context, String value) { AnalyticsFacade.logMydownloadDownloadingEdit(context, value); }
    /**
     * Logs the facade's downloading-start event, whatever the method name suggests.
     */
    public static void trackWifiDownload(Context context, String value) { AnalyticsFacade.logMydownloadDownloadingStart(context, value); }
    /**
     * Logs the downloading-stop event, with value passed through unchanged.
     */
    public static void trackMobileDownload(Context context, String value) { AnalyticsFacade.logMydownloadDownloadingStop(context, value); }
}
