package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure (common SDK set-up): there is no Umeng service here, so the
 * set-up is accepted and nothing is configured.
 */
public final class UMConfigure {

    /** The device type that the app passes to init. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
