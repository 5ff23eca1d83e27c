/*
 * Wraps RxPermissions to check and request a single runtime permission for an Activity and deliver
 * the outcome through a ResultCallback.
 */
package com.tormeren.dratatro.util;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.dratatro.common.util.function.Consumer;

public final class PermissionHelper {

    private static boolean hasPermission(final Activity act, final String permission) {
        return new RxPermissions(act).isGranted(permission);
    }

    /**
     * Adapts the untyped Consumer fed by the RxPermissions request stream, casting each emitted
     * value to Boolean for onGranted.
     */
    public static abstract class PermissionCallback implements Consumer {

        @Override
        public void accept(Object o) throws Exception {
            onGranted((Boolean) o);
        }

        public abstract void onGranted(Boolean aBoolean);

    }

    /**
     * 请求单一权限。
     * @return 返回true，权限请求已经处理
     */
    public static boolean requestPermission(final Activity act, final String permission, final ResultCallback callback) {
        // A permission that is already granted reports true at once; otherwise the result arrives
        // later from the request. Both paths return true.
        if(hasPermission(act, permission))
            callback.onResult(true);
        else
            requestPermissions(act, new PermissionCallback() {
                @Override
                public void onGranted(Boolean granted) {
                    callback.onResult(granted);
                }
            }, permission);
        return true;
    }
    
    private static void requestPermissions(final Activity act, PermissionCallback callback, String... permissions) {
        new RxPermissions(act)
                .request(permissions)
                .subscribe(callback);
    }

}
