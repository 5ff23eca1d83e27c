/*
 * Turns the system's package added and removed broadcasts into PackageEvent posts on RxBus,
 * carrying the package name and a numeric kind, so other code can react to installs and removals
 * without registering its own receiver.
 */
package com.tormeren.dratatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.event.PackageEvent;

/**
 * 接收应用安装/卸载状态改变事件
 */
public final class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast is handled on its own, and nothing is kept between calls.
        String action = intent.getAction();
        // The package name is the scheme-specific part of a "package:" data URI; it stays null
        // when the intent carries no data.
        String packageName = intent.getData() != null ?
            intent.getData().getSchemeSpecificPart() : null;
        // 接收安卓系统应用安装完成后的广播
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // Code 1 marks an install; subscribers tell the two events apart by this number alone.
            RxBus.post(new PackageEvent(packageName, 1));
        }
        // 接收安卓系统应用卸载完成后的广播
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // Code 2 marks a removal. Other package actions are dropped without posting.
            RxBus.post(new PackageEvent(packageName, 2));
        }
    }
}
