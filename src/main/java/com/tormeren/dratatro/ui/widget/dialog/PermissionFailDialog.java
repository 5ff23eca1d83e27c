/*
 * Failure notice for a permission request, set up with chained setters that fill the description
 * and the two button labels and store the button callbacks. Confirm passes the dialog to
 * positiveCallback and cancel to negativeCallback, leaving it to them whether it closes. Back
 * presses and outside touches are disabled in onCreate.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatro.common.util.function.Consumer;
import com.xmyj_4399.nursery_rhyme.R;

public final class PermissionFailDialog extends BaseCommonDialog {
    Consumer<PermissionFailDialog> positiveCallback;
    Consumer<PermissionFailDialog> negativeCallback;
    protected LinearLayout detailLayout;

    public PermissionFailDialog(Context context) {
        super(context);
        detailLayout = (LinearLayout) findViewById(R.id.linPermissionDetial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_permission_fail_layout;
    }

    @Override
    protected String getTitleText() {
        return "授权失败";
    }

    /**
     * Stores the callback even when text is null or empty; in that case the label from the layout
     * is kept. Returns this so calls can be chained.
     */
    public PermissionFailDialog setNegativeButton(String text, Consumer<PermissionFailDialog> consumer) {
        this.negativeCallback = consumer;
        TextView negativeButton = (TextView) findViewById(R.id.mNegative);
        if (negativeButton != null && !TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        return this;
    }

    /**
     * Same rule as setNegativeButton: the callback is always stored, and only non-empty text
     * replaces the layout label.
     */
    public PermissionFailDialog setPositiveButton(String text, Consumer<PermissionFailDialog> consumer) {
        this.positiveCallback = consumer;
        TextView positiveButton = (TextView) findViewById(R.id.mPositive);
        if (positiveButton != null && !TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        return this;
    }

    /**
     * Null or empty text leaves the layout's description unchanged; returns this for chaining.
     */
    public PermissionFailDialog setDescription(String text) {
        TextView descTv = (TextView) findViewById(R.id.desc);
        if (descTv != null && !TextUtils.isEmpty(text)) {
            descTv.setText(text);
        }
        return this;
    }


    @Override
    protected void onConfirm() {
        Consumer.acceptIfNonNull(positiveCallback, this);
    }

    @Override
    protected void onCancel() {
        Consumer.acceptIfNonNull(negativeCallback, this);
    }
}
