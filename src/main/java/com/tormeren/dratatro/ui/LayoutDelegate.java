/*
 * Lets an activity describe its screen as either one whole-page layout or a title bar stacked over
 * a content layout, and builds that view tree for it. attachLayout picks the branch from
 * getLayoutId and hands the content parent and the content view back through the two setters. It
 * then installs the tree with setContentView and fires the matching setup callback, followed by
 * onTitleBarUpdate.
 */
package com.tormeren.dratatro.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 通用的页面布局：一个整页布局（getLayoutId），或者标题栏加内容布局（getTitleBarLayoutId +
 * getContentLayoutId）。Implemented by activities; attachLayout sets the result as the activity's
 * content view, so view binding runs before the setup callbacks.
 */
public interface LayoutDelegate {

    /**
     * 接收放置内容布局的父容器
     */
    void setContentParent(ViewGroup contentParent);

    /**
     * 接收填充好的内容视图
     */
    void setContent(View content);

    /**
     * 整页布局ID；0 表示页面由标题栏和内容布局组成
     */
    default int getLayoutId() {
        return 0;
    }

    /**
     * 标题栏布局ID；0 表示没有标题栏
     */
    default int getTitleBarLayoutId() {
        return 0;
    }

    /**
     * 内容布局ID
     */
    default int getContentLayoutId() {
        return 0;
    }

    /**
     * 整页布局填充并绑定后的回调
     *
     * @param view     整页布局
     * @param rootView 窗口的 decor view
     */
    default void initView(View view, View rootView) {

    }

    /**
     * 标题栏加内容布局填充并绑定后的回调；没有标题栏时 titleBar 为 null
     */
    default void setupViews(View titleBar, View contentView) {

    }

    /**
     * 标题栏变化时的回调；第一次填充时 previousTitle 为 null
     */
    default void onTitleBarUpdate(View previousTitle, View currentTitle) {

    }

    /**
     * Inflates the screen into the window's content parent and makes it the activity's content
     * view, then calls initView (whole-page layout) or setupViews (title bar + content), and last
     * onTitleBarUpdate.
     */
    default void attachLayout(LayoutInflater inflater, ViewGroup decorView) {
        // The cast requires the implementor to be an Activity; any other implementor fails here
        // with ClassCastException.
        final Activity activity = (Activity) this;
        final ViewGroup contentParent = decorView.findViewById(android.R.id.content);
        setContentParent(contentParent);

        View titleBar = null;
        if (getLayoutId() != 0) {
            // Inflated against the content parent only to get its layout params, without
            // attaching, because setContentView attaches it.
            final View layout = inflater.inflate(getLayoutId(), contentParent, false);
            setContent(layout);
            activity.setContentView(layout);
            initView(layout, decorView);
        } else {
            // The title bar and the content are stacked top to bottom in a LinearLayout built in
            // code.
            final LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (getTitleBarLayoutId() != 0) {
                titleBar = inflater.inflate(getTitleBarLayoutId(), layout, false);
                layout.addView(titleBar);
            }
            final View content = inflater.inflate(getContentLayoutId(), layout, false);
            // 内容占满标题栏以下的空间
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContent(content);
            activity.setContentView(layout);
            setupViews(titleBar, content);
        }
        // Runs on both branches; in the whole-page branch titleBar is still null, so the callback
        // receives null for both views.
        onTitleBarUpdate(null, titleBar);
    }
}
