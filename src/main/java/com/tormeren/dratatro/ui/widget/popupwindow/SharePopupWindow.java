/*
 * Bottom-anchored share sheet whose layout and buttons are set up by initView, which must run
 * before showPopup. Each platform button reports its code through Callback.report without closing
 * the window, so closing after a share is left to the caller through close. Only the cancel button
 * closes the window itself.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dratatro.common.function.callback.Callback;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 分享弹窗：四个平台按钮把平台代码交给 platformListener（"1" QQ好友，"2" QQ空间，"3" 微信好友，
 * "4" 朋友圈），取消按钮关闭弹窗
 */
public final class SharePopupWindow extends PopupWindow {

    private final View parent;
    /**
     * Read at click time, so it can be set or replaced after initView.
     */
    public Callback<String> platformListener;

    public SharePopupWindow(View parent) {
        super(parent.getContext());
        this.parent = parent;
    }

    /**
     * 加载布局并设置按钮；必须在显示之前调用
     */
    public void initView() {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_popupwindow_share, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // None of the four platform clicks dismisses the popup.
        root.findViewById(R.id.mine_share_qq).setOnClickListener(v -> Callback.report(platformListener, "1"));
        root.findViewById(R.id.mine_share_qq_zone).setOnClickListener(v -> Callback.report(platformListener, "2"));
        root.findViewById(R.id.mine_share_weixin).setOnClickListener(v -> Callback.report(platformListener, "3"));
        root.findViewById(R.id.mine_share_friends_circle).setOnClickListener(v -> Callback.report(platformListener, "4"));
        root.findViewById(R.id.mine_share_cancel).setOnClickListener(v -> close());
    }

    /**
     * Null until initView has set the content.
     */
    public View getRootView() {
        return getContentView();
    }

    /**
     * 关闭时（取消、分享或点外部）都会通知
     */
    public void setOnCloseListener(OnDismissListener listener) {
        // PopupWindow keeps a single dismiss listener, so a second call replaces the first.
        setOnDismissListener(listener);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void showPopup() {
        // Anchored at the bottom of the parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        dismiss();
    }
}
