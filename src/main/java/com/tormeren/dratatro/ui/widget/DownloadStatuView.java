/*
 * Image view that shows a download's state as its background drawable. setDownloadStatus is the
 * single entry point: it skips repeated states, makes the view visible, stops any running
 * animation, then takes a drawable from protected getters that subclasses can override. Only the
 * downloading state (3) drives a frame animation, and that animation is restarted when the view is
 * attached and stopped when it is detached.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.xmyj_4399.nursery_rhyme.R;

public class DownloadStatuView extends AppCompatImageView {

    /**
     * Captured from the background only in the downloading state; startAnimation and stopAnimation
     * act on it.
     */
    public AnimationDrawable animation;

    /**
     * Starts at a value outside the listed states, so the first call with any listed status passes
     * the repeat check.
     */
    private int status = -4368;

    /**
     * Passes 0 as the default style attribute, so no theme style attribute is applied.
     */
    private DownloadStatuView(Context context, AttributeSet attrs, byte unused) {
        super(context, attrs, 0);
    }

    public DownloadStatuView(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    /**
     * 设置下载状态
     *
     * @param downloadStatu 下载状态。处理的状态为
     *                      <p>
     *                      <pre>
     *                      0        隐藏视图
     *                      1        等待下载
     *                      3        下载中
     *                      4368     未下载过状态,显示自身图标
     *                      -1       下载出错
     *                      -2       暂停下载
     *                      -3       下载完成
     *                      </pre>
     */
    public void setDownloadStatus(int downloadStatu) {
        // Returning early on a repeated status keeps a running animation from being stopped and
        // restarted on every identical update.
        if (this.status == downloadStatu) return;

        setVisibility(View.VISIBLE);
        // Stopping first ensures an animation from the downloading state halts when the view moves
        // to any other state.
        stopAnimation();
        this.status = downloadStatu;

        switch (downloadStatu) {
            // 下载中
            case 3:
                setBackgroundResource(getLoadingBg());
                final Drawable bg = getBackground();
                // Only an AnimationDrawable background can be started and stopped, so other
                // drawables are not captured.
                if (bg instanceof AnimationDrawable) {
                    animation = ((AnimationDrawable) bg);
                }
                startAnimation();
                break;
            case 4368:
                // getNormalBg returns 0 here, which clears the background and leaves the image
                // content visible.
                setBackgroundResource(getNormalBg());
                break;
            // 暂停
            case -2:
                // Error and pause share the same drawable through getErrorBg and getPauseBg.
                setBackgroundResource(getPauseBg());
                break;
            // 下载完成
            case -3:
                setBackgroundResource(getDownloadedBg());
                break;
            // 等待
            case 1:
                setBackgroundResource(getWaitBg());
                break;
            // 错误
            case -1:
                setBackgroundResource(getErrorBg());
                break;
            case 0:
                // GONE overrides the VISIBLE set above, so status 0 hides the view.
                setVisibility(View.GONE);
                stopAnimation();
                break;
            // Unlisted values still become the stored status and make the view visible, but keep
            // the previous background.
            default:
                break;
        }
    }

    /**
     * 启动动画
     */
    private void startAnimation() {
        if (null != animation) {
            animation.start();
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        if (null != animation) {
            animation.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the downloading state has an animation to resume after the view is reattached.
        if (status == 3) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the animation from running while the view is off-screen.
        stopAnimation();
    }

    /**
     * 非下载状态背景
     */
    protected int getNormalBg() {
        // A resource id of 0 removes the background instead of setting one.
        return 0;
    }

    /**
     * 获取下载错误状态背景
     */
    protected int getErrorBg() {
        return R.drawable.app_video_downloa_pause;
    }

    /**
     * 获取下载等待状态的背景
     */
    protected int getWaitBg() {
        return R.drawable.app_video_downloa_wait;
    }

    /**
     * 获取下载中状态的背景
     */
    protected int getLoadingBg() {
        return R.drawable.app_video_downloading;
    }

    /**
     * 获取下载已完成状态的背景
     */
    protected int getDownloadedBg() {
        return R.drawable.app_video_downloa_succ;
    }

    /**
     * 获取暂停下载状态的背景
     */
    protected int getPauseBg() {
        return R.drawable.app_video_downloa_pause;
    }
}
