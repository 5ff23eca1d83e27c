/*
 * Base confirm/cancel dialog: the constructor sets the layout from getLayoutId(), looks up an
 * optional title, content text and two buttons, and wires the negative button to onCancel() and
 * the positive button to onConfirm(). Subclasses change the layout, title and actions by
 * overriding these protected hooks.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

public class BaseCommonDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private View positiveButton;
    protected View negativeButton;

    public BaseCommonDialog(Context context) {
        this(context, R.style.NrDialog);
    }

    /**
     * A theme id of 0 falls back to NrDialog. getLayoutId() and getTitleText() run inside this
     * constructor, before a subclass's own fields are initialised, so overrides must not read
     * those fields.
     */
    public BaseCommonDialog(Context context, int themeResId) {
        super(context, themeResId == 0 ? R.style.NrDialog : themeResId);

        setContentView(getLayoutId());

        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = findViewById(R.id.mPositive);
        negativeButton = findViewById(R.id.mNegative);

        // Each view is optional; a layout without one just skips that step.
        if (titleView != null) titleView.setText(getTitleText());
        if (contentView != null) contentView.setText("");

        if (negativeButton != null) negativeButton.setOnClickListener(this::onNegativeClick);
        if (positiveButton != null) positiveButton.setOnClickListener(this::onPositiveClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected String getTitleText() {
        return "";
    }

    private void onNegativeClick(View v) {
        onCancel();
    }

    private void onPositiveClick(View v) {
        onConfirm();
    }

    /**
     * Does nothing by default and, unlike onCancel(), does not dismiss the dialog.
     */
    protected void onConfirm() {

    }

    protected void onCancel() {
        dismiss();
    }

    protected int getLayoutId() {
        return R.layout.app_dialog_basecommon_layout;
    }

}
