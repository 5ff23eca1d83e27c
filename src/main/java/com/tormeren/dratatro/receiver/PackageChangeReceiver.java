/*
 * Turns package install and uninstall broadcasts into PackageEvent objects sent through
 * LifecycleBinder, with code 1 for added and 2 for removed.
 */
package com.tormeren.dratatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatro.common.rx.LifecycleBinder;
import com.tormeren.dratatro.event.PackageEvent;

/**
 * 监听应用安装
 */

public final class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Stays null when the intent carries no data URI; the event is still dispatched with a
        // null name.
        String packageName = null;
        if (intent.getData() != null) {
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the package name.
            packageName = intent.getData().getSchemeSpecificPart();
        }
        // Actions other than added or removed dispatch nothing.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 应用安装
           LifecycleBinder.dispatchEvent(new PackageEvent(packageName,1));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // 应用卸载
            LifecycleBinder.dispatchEvent(new PackageEvent(packageName,2));
        }
    }
}
