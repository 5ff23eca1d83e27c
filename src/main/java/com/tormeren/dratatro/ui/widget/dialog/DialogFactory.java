/*
 * Static helpers, each of which creates one dialog fragment, shows it through the given
 * FragmentManager under a fixed tag, and returns it so the caller can keep a reference. The three
 * helpers use three different tags, but repeated calls to the same helper reuse that helper's tag.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 对话框工厂，提供各种对话框
 */
public final class DialogFactory {

    /**
     * 显示二维码信息
     */
    public static DialogFragment showQrcodeDialog(FragmentManager fragmentManager, String qrcode, String title) {
        // The fragment gets the qrcode text and title through its newInstance factory.
        DialogFragment dialogFragment = QRcodeDialogFragment.newInstance(qrcode, title);
        dialogFragment.show(fragmentManager, "dialog_qrcode");
        return dialogFragment;
    }

    /**
     * 显示网络信息
     *
     * @param fragmentManager 片段管理器
     *                        message 消息
     *                        buttonText 按钮文本
     * @return 对话框
     */
    public static DialogFragment showNetworkDialog(FragmentManager fragmentManager, String message, String buttonText) {
        // Shown under the fixed tag "dialog_network".
        DialogFragment dialogFragment = NetworkDialogFragment.create(message, buttonText);
        dialogFragment.show(fragmentManager, "dialog_network");
        return dialogFragment;
    }

    /**
     * 显示确认对话框
     * message 消息
     * return 返回对话框
     */
    public static ConfirmDialogFragment showConfirmDialog(FragmentManager fragmentManager, String message, ConfirmDialogFragment.OnConfirmListener onConfirmListener) {
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(message);
        // The listener is assigned before show, so it is in place by the time the fragment runs.
        dialogFragment.listener = onConfirmListener;
        dialogFragment.show(fragmentManager, "confirm_dialog");
        return dialogFragment;
    }
}
