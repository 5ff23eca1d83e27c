/*
 * Base DialogFragment that configures its dialog window in onStart() from overridable hooks: width
 * ratio, height, gravity, outside-touch cancel, transparent background and back-key handling.
 * onCreateView inflates the subclass layout without a title bar and binds its views with
 * ButterKnife. show() adds the fragment with its own transaction.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Package-private. It must be set before the fragment starts, because onStart attaches it to
     * the dialog only when it is non-null.
     */
    DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onStart() {
        super.onStart();
        //获取对话框
        final Dialog dialog = getDialog();
        if (dialog != null) {
            //获取屏幕尺寸
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: widthPixels 1080 with the default 0.8 ratio gives a window 864px wide; the
            // height defaults to WRAP_CONTENT.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * getWidthRatio()), getHeight());
            // 0 is the "not set" value, and it keeps the window's default gravity.
            if (getGravity() != 0) {
                dialog.getWindow().setGravity(getGravity());
            }
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());

            //设置背景
            if (isTransparentBackground()) {
                // A fully transparent colour, so only the inflated layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
            //处理按键事件
            dialog.setOnKeyListener((d, keyCode, event) -> onKey(d, keyCode, event));
            //对话框消失侦听
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }
    }

    /**
     * 键盘处理
     * d Dialog
     * keyCode 按钮
     * event 事件
     * return true消费掉不再处理，false进一步分发
     */
    private boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Only the back key reaches onBackKey. Returning false leaves other keys, and back by
        // default, to normal dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackKey();
        }
        return false;
    }

    /**
     * 创建View
     * inflater 布局加载器
     * container 父布局
     * savedInstanceState 保存的参数
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView;
        int layoutId = getLayoutId();
        // A layout id of 0 falls back to the DialogFragment default from super.onCreateView.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        //处理布局文件
        ButterKnife.bind(BaseDialogFragment.this, rootView);
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Builds and commits its own add transaction under the given tag; commit runs
        // asynchronously on the main thread.
        manager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an earlier setCancelable(false) is reset to cancelable each
        // time the fragment resumes.
        setCancelable(true);
    }

    /**
     * 设置布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 获取对话框的高度
     */
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取对话框的宽度比例
     */
    protected float getWidthRatio() {
        return 0.8f;
    }

    /**
     * 点击对话框外部，对话框是否消失
     */
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * 返回背景设置，是否透明
     * return true则透明，false在color中设置背景
     */
    protected boolean isTransparentBackground() {
        return false;
    }

    /**
     * 对话框所在的Gravity
     */
    protected int getGravity() {
        return 0;
    }

    /**
     * 响应返回键，返回true表示消费掉返回键
     */
    protected boolean onBackKey() {
        return false;
    }
}
