/*
 * Base for transparent dialogs docked to the right edge at full screen height. The constructor
 * sets a shared frame with a title, close and right buttons and a container. onCreate runs when
 * the dialog is first created; it inflates the subclass layout into that container and binds its
 * views with ButterKnife, using the dialog as target. show() adjusts the window before delegating.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 从右侧显示的透明对话框基类，带有标题栏和关闭按钮
 */
public abstract class BaseTransDialog extends Dialog {
    protected ImageView closeButton;
    protected ImageView rightButton;
    protected TextView titleView;
    protected LinearLayout container;

    public BaseTransDialog(Context context) {
        super(context, R.style.NrTransDialog);
        setContentView(R.layout.app_dialog_common_video_player_right_layout);

        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageView) findViewById(R.id.ivclose);
        rightButton = (ImageView) findViewById(R.id.ivRight);
        container = (LinearLayout) findViewById(R.id.linContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses must return a non-zero layout id, or creation fails with a RuntimeException.
        if (getLayoutId() == 0) {
            throw new RuntimeException("layout id is not set");
        }
        LayoutInflater.from(getContext()).inflate(getLayoutId(), container);
        ButterKnife.bind(this, container);

        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void show() {
        // Window settings are applied before super.show() so the first display already uses them.
        // The owner activity is dereferenced here, so one must be set before showing.
        DisplayMetrics display = new DisplayMetrics();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        super.show();
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding it, and
     * writes to the frame's title view. A call with a String argument picks this method.
     */
    protected final void setTitle(String title) {
        titleView.setText(title);
    }

    protected abstract int getLayoutId();

    private void onCloseClick(View view) {
        dismiss();
    }

}
