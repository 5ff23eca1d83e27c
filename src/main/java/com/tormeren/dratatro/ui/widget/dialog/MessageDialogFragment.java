/*
 * Puts the dialog's text and button label in the arguments bundle, reads them back in
 * onViewCreated, and on a button tap dismisses itself before calling the optional listener.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 只有一个按钮的提示对话框：显示一段文字，点按钮后关闭并通知 confirmListener
 */
public class MessageDialogFragment extends BaseDialogFragment {

    /**
     * A plain field set by the caller after newInstance; unlike the two texts, it is not kept in
     * the arguments.
     */
    public ConfirmDialogFragment.OnConfirmListener confirmListener;

    public static MessageDialogFragment newInstance(String message, String buttonText) {
        Bundle args = new Bundle();
        MessageDialogFragment fragment = new MessageDialogFragment();
        args.putString("content", message);
        args.putString("button", buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(getArguments().getString("content"));
        Button button = (Button) view.findViewById(R.id.dialog_confirm_btn);
        button.setText(getArguments().getString("button"));
        button.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 先关闭再通知，和 ConfirmDialogFragment 一样
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.confirmOnClick();
        }
    }

    public boolean isShowing() {
        // False before the dialog is created and after it is gone.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the network prompt layout, which supplies dialog_content and dialog_confirm_btn.
        return R.layout.app_dialog_network_layout;
    }

    @Override
    protected boolean isTransparentBackground() {
        return true;
    }
}
