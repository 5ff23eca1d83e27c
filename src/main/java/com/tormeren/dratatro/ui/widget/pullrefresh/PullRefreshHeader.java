/*
 * Header for the pull-to-refresh layout. While the user pulls, it steps the top view's frame
 * animation by hand. It starts the animation playing when refresh begins and stops it when refresh
 * completes.
 */
package com.tormeren.dratatro.ui.widget.pullrefresh;

import android.content.Context;
import android.widget.LinearLayout;

import com.dratatro.common.widget.refresh.PullRefreshLayout;
import com.tormeren.dratatro.ui.widget.NrRefreshTopView;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 下拉刷新中的headerView
 * 在开始刷新时启动动画，刷新结束时停止动画
 */

public final class PullRefreshHeader extends LinearLayout
        implements PullRefreshLayout.RefreshHeader {

    /**
     * 当前是否处于刷新中
     */
    private boolean refreshing = false;

    /**
     * 下拉时当前显示的动画帧下标
     */
    int frameIndex = 0;

    /**
     * 播放刷新动画的顶部视图
     */
    NrRefreshTopView animationImg;

    public PullRefreshHeader(Context context) {
        super(context);
        inflate(context, R.layout.app_refresh_layout_new, this);
        // The cast expects the refreshTopView id in the layout to be an NrRefreshTopView.
        animationImg = (NrRefreshTopView) findViewById(R.id.refreshTopView);
    }

    @Override
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
        }
        // Guarded because the top view may not hold an animation drawable.
        if (animationImg.animationDrawable != null) {
            animationImg.animationDrawable.stop();
        }
    }

    @Override
    public final void onRefreshStart() {
        refreshing = true;
        if (animationImg.animationDrawable != null) {
            animationImg.animationDrawable.start();
        }
    }

    /**
     * 下拉过程中，位移每到8的倍数且未到达刷新位置时切换到下一帧，共6帧循环
     */
    @Override
    public final void onPull(int xPos, int mRefreshLimit, int totalDel) {
        // Example: with limit 100, positions 8, 16 and 24 show frames 0, 1 and 2, and after frame
        // 5 the index wraps to 0. Positions between multiples of 8 change nothing, and frameIndex
        // carries over between pulls.
        if (xPos % 8 == 0) {
            if (xPos < mRefreshLimit) {
                animationImg.animationDrawable.selectDrawable(frameIndex);
                frameIndex++;
                if (frameIndex > 5) {
                    frameIndex = 0;
                }
            }
        }
    }

}
