/*
 * Builds a FrameLayout that holds the inflated page layout with a full-size loading view stacked
 * on top, hidden at first; hideContent takes it out of sight again.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面布局的外层：页面布局放在一个 FrameLayout 里，上面盖一层加载动画（LoadingContentView），
 * 加载层开始时不显示
 */
public final class LayoutWrapper {

    /**
     * 作为 Activity 的 contentView
     */
    public final ContentLayout contentView;

    public LayoutWrapper(Context context, int layoutResID) {
        contentView = new ContentLayout(context);
        // Attached to the frame first, so the loading layer added after it is drawn on top.
        LayoutInflater.from(context).inflate(layoutResID, contentView, true);
        contentView.loadingLayer = new LoadingContentView(context, null);
        contentView.loadingLayer.setVisibility(View.GONE);
        contentView.addView(contentView.loadingLayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 页面布局 + 加载层
     */
    public static final class ContentLayout extends FrameLayout {
        /**
         * Package-private so code in this package can show the layer; set once by the
         * LayoutWrapper constructor.
         */
        LoadingContentView loadingLayer;

        ContentLayout(Context context) {
            super(context);
        }

        /**
         * 隐藏加载层，露出页面内容；加载层的动画随之停止
         */
        public void hideContent() {
            loadingLayer.setVisibility(GONE);
        }
    }
}
