/*
 * General-purpose dialog with an optional title, content text and two buttons, configured through
 * chainable setters that each return the dialog. Each setter makes its view visible. Views that
 * are never set keep the visibility given in app_dialog_common_layout. Button clicks only pass
 * this dialog to the supplied callback, so closing is left to the callback. When backCallback is
 * set, it replaces the default back-press handling.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratatro.common.function.callback.Callback;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 通用对话框
 */
public final class CommonDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    public Button positiveButton;
    private Button negativeButton;

    public CommonDialog(Context context) {
        super(context, R.style.NrDialog);
        setContentView(R.layout.app_dialog_common_layout);
        //加载控件
        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = (Button) findViewById(R.id.button1);
        negativeButton = (Button) findViewById(R.id.button2);
    }

    /**
     * Resolves a string resource through the dialog's context.
     */
    private String getString4(int res) {
        return getContext().getString(res);
    }

    /**
     * 设置默认的手机流量提示标题
     */
    public CommonDialog setDefaultTitle() {
        return setTitle(getString4(R.string.mobile_tip));
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public CommonDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * 用字符串资源设置内容
     *
     * @param titleId 字符串资源
     */
    public CommonDialog setTitleRes(int titleId) {
        // Passes the resolved text to setContent, so it fills the content view, not the title.
        return setContent(getString4(titleId));
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public CommonDialog setContent(String content) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        return this;
    }

    /**
     * 设置肯定按钮事件
     *
     * @param text     名称
     * @param callback 回调
     */
    public CommonDialog setPositiveButton(String text, Callback<CommonDialog> callback) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        // Each call replaces the earlier listener. The click does not dismiss; the callback
        // receives this dialog and closes it if needed.
        positiveButton.setOnClickListener(v -> onPositiveClick(callback, v));
        return this;
    }

    /**
     * 响应肯定事件
     */
    private void onPositiveClick(Callback<CommonDialog> callback, View v) {
        //通知回调
        Callback.invoke(callback, this);
    }

    /**
     * 设置肯定按钮事件
     *
     * @param textId   名称
     * @param callback 回调
     */
    public CommonDialog setPositiveButtonRes(int textId, Callback<CommonDialog> callback) {
        return setPositiveButton(getString4(textId), callback);
    }


    /**
     * 设置否定事件
     *
     * @param text     名称
     * @param callback 回调
     */
    public CommonDialog setNegativeButton(String text, Callback<CommonDialog> callback) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        // Same pattern as the positive button: only the callback runs, and it receives this
        // dialog.
        negativeButton.setOnClickListener(v -> onNegativeClick(callback, v));
        return this;
    }

    /**
     * 响应否定事件
     */
    private void onNegativeClick(Callback<CommonDialog> callback, View v) {
        //通知回调
        Callback.invoke(callback, this);
    }

    /**
     * 设置否定事件
     *
     * @param textId   名称
     * @param callback 回调
     */
    public CommonDialog setNegativeButtonRes(int textId, Callback<CommonDialog> callback) {
        return setNegativeButton(getString4(textId), callback);
    }

    //返回按钮回调
    public Callback<CommonDialog> backCallback;
    //自定义标识
    public Object savedPosition;

    /**
     * 有回调时由回调处理返回键
     */
    @Override
    public final void onBackPressed() {
        //如果有回调则通知回调
        if (backCallback != null) {
            // Returning here skips super.onBackPressed, so back does not cancel the dialog unless
            // the callback does so.
            backCallback.accept(this);
            return;
        }
        super.onBackPressed();
    }
}
