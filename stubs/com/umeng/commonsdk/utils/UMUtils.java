package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Umeng's UMUtils (common SDK utilities): getChannel reads the UMENG_CHANNEL
 * meta-data of the app's manifest, and gives "" when there is none.
 */
public final class UMUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private UMUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A channel made only of digits is read by Android as a number, so it is taken as
                // an Object and turned into text.
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always there; if not, there is no channel either.
        }
        return "";
    }
}
