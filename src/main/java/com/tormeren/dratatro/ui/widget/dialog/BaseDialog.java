/*
 * Base class for the simple dialogs. It applies the NrDialog style and inflates the layout
 * returned by getLayoutId(). It then wires the title, content, positive and negative views, each
 * only if the layout contains it. Clicks go to onPositive(), which does nothing by default, and
 * onNegative(), which dismisses. Subclasses override these two methods and the layout id.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

public class BaseDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private View positiveView;
    /**
     * Protected so subclasses can change it; AdvertDialog makes it visible after its image loads.
     */
    protected View negativeView;

    public BaseDialog(Context context) {
        super(context, R.style.NrDialog);
        // getLayoutId runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on subclass fields.
        setContentView(getLayoutId());
        //进行相关控件初始化
        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveView = findViewById(R.id.mPositive);
        negativeView = findViewById(R.id.mNegative);
        // Every view is optional. If the layout lacks one, its field stays null and its setup is
        // skipped.
        if (titleView != null) {
            titleView.setText("");
        }
        if (contentView != null) {
            contentView.setText("");
        }
        if (negativeView != null) {
            negativeView.setOnClickListener(v -> onNegativeClick(v));
        }
        if (positiveView != null) {
            positiveView.setOnClickListener(v -> onPositiveClick(v));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 按下否定事件
     *
     * @param v 控件
     */
    private void onNegativeClick(View v) {
        //默认处理否定事件
        onNegative();
    }

    /**
     * 按下肯定事件
     *
     * @param v 控件
     */
    private void onPositiveClick(View v) {
        //默认处理肯定事件
        onPositive();
    }

    /**
     * 处理肯定按钮事件
     */
    protected void onPositive() {
    }

    /**
     * 处理否定按钮事件
     */
    protected void onNegative() {
        // Default negative action; subclasses that override onNegative without calling super lose
        // this dismiss.
        dismiss();
    }

    /**
     * 布局文件
     */
    protected int getLayoutId() {
        return R.layout.app_dialog_basecommon_layout;
    }
}
