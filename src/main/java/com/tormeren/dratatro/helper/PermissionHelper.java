/*
 * Checks and requests Android runtime permissions through RxPermissions and reports the outcome to
 * a listener. requestPermission answers at once when the permission is already granted. Otherwise
 * it subscribes a PermissionCallback to the request, which casts each emitted value to Boolean and
 * forwards it to the listener.
 */
package com.tormeren.dratatro.helper;

import android.app.Activity;

public final class PermissionHelper {
    public static boolean hasPermission(final Activity activity, final String permission) {
        // A new RxPermissions wrapper is built on each call, and nothing is kept between calls.
        return new com.tbruyelle.rxpermissions2.RxPermissions(activity).isGranted(permission);
    }

    public static boolean requestPermission(final Activity activity, final String permission, final PermissionResultListener callback) {
        if (hasPermission(activity, permission)) {
            callback.onResult(true);
        } else {
            requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onPermissionResult(final Boolean result) {
                    callback.onResult(result);
                }
            }, permission);
        }
        // Returns true on both paths, so the grant result arrives only through the callback, which
        // may run later.
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public abstract static class PermissionCallback implements io.reactivex.functions.Consumer {
        @Override
        public void accept(final Object s) throws Exception {
            // The request emits Boolean values, so this cast holds for the subscription made in
            // requestPermissions.
            onPermissionResult((Boolean) s);
        }

        public abstract void onPermissionResult(final Boolean result);
    }

    private static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
            .request(permissions)
            .subscribe(callback);
    }
}
