/*
 * Shows a long toast with a network-timeout message when the error is a SocketTimeoutException and
 * ignores all other errors.
 */
package com.tormeren.dratatro.error2;

import android.widget.Toast;

import com.dratatro.common.util2.ToastUtils;

import java.net.SocketTimeoutException;

final class TimeoutErrorHandler implements ErrorHandler {

    @Override
    public final void handle(Throwable error) {
        if (error instanceof SocketTimeoutException) {
            ToastUtils.showMessage("网络连接超时", Toast.LENGTH_LONG);
        }
    }
}
