/*
 * Implements AnalyticsBackend on the Umeng SDK, with each method forwarding its arguments to
 * MobclickAgent, UMConfigure or UMUtils. The single instance lives in InstanceHolder.
 */
package com.dratatro.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.Map;

/**
 * 友盟统计后端实现
 */
public final class UmengAnalyticsBackend implements AnalyticsBackend {

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private UmengAnalyticsBackend() {}

    /**
     * The JVM creates INSTANCE once, when this class is first initialized; class-initialization
     * rules make that thread-safe.
     */
    static final class InstanceHolder {
        static final UmengAnalyticsBackend INSTANCE = new UmengAnalyticsBackend();
    }

    @Override
    public final void init(Context appContext) {
        // Passes null for the app key and push secret, and takes the channel from ChannelUtils.
        UMConfigure.init(appContext, null,
                ChannelUtils.getChannel(appContext),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        // SDK logging is turned on unconditionally.
        UMConfigure.setLogEnabled(true);
    }

    @Override
    public final void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public final void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public final void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public final void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public final void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public final void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        // Every map the facade sends here holds the single key "name".
        MobclickAgent.onEvent(context, eventId, params);
    }

    @Override
    public final void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    // 关闭 Activity 自动时长统计
    @Override
    public final void enableDurationTrack() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public final String getChannel(Context context) {
        return UMUtils.getChannel(context);
    }

    @Override
    public final void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }
}
