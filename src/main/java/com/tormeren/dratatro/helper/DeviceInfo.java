/*
 * Compares the dotted version of an UpdateEntity with the installed version name from DeviceUtils,
 * one part at a time through versionPart. The install step starts the system package installer
 * from the application context.
 */
package com.tormeren.dratatro.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratatro.common.AppContext;
import com.dratatro.common.util.DeviceUtils;
import com.tormeren.dratatro.footer.UpdateEntity;

import java.io.File;

/**
 * App and device facts for the update flow and the web pages: the installed version name, whether
 * an update entry is newer than it, and the install step for a downloaded package.
 */
public final class DeviceInfo {

    public static String getVersionName(Context context) {
        return DeviceUtils.getAppVersionName(context);
    }

    /**
     * True when the entry's version is newer than the installed one, compared number by number, so
     * "4.0.10" is newer than "4.0.9" and "4.0.0" is not newer than "4.0.0".
     */
    public static boolean isSupported(UpdateEntity entry) {
        // A null remote version gives no parts, each read as 0, so it is never newer than the
        // installed version.
        String[] remote = entry.version == null ? new String[0] : entry.version.split("\\.");
        String[] local = getVersionName(AppContext.getContext()).split("\\.");
        // Loops to the longer array, so remote "4.1" against local "4.1.2" compares 0 with 2 at
        // the third step and returns false.
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int diff = versionPart(remote, i) - versionPart(local, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    // 缺少或非数字的部分按0计
    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Non-digits are stripped, so "9-beta" gives 9. A part with more digits than an int can
        // hold makes parseInt throw NumberFormatException.
        String digits = parts[index].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Hands the downloaded package to the system installer. MainActivity calls it when the user
     * confirms 新版本已下载，是否安装？ (the name is the one its callers use).
     */
    public static void deleteFile(File apk) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
