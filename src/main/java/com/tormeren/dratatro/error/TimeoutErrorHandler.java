/*
 * Reacts only to a SocketTimeoutException, by showing a fixed long toast. Any other throwable, and
 * null too, has no effect.
 */
package com.tormeren.dratatro.error;

import android.widget.Toast;

import com.dratatro.common.util.ToastUtils;

import java.net.SocketTimeoutException;

final class TimeoutErrorHandler implements ErrorHandler {

    @Override
    public void onError(final Throwable throwable) {
        if (throwable instanceof SocketTimeoutException)
            ToastUtils.showToast("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6", Toast.LENGTH_LONG);
    }
}
