/*
 * Scrolls a list of views one at a time, flipping every 4 seconds. The in and out animations are
 * loaded from resources in the constructor and, while applyDuration is true, their durations are
 * overridden to 400 ms. setViews replaces the content and starts flipping.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class UpMarqueeView extends ViewFlipper {

    private Context context;
    /**
     * Applied only in the constructor; changing the field afterwards changes nothing.
     */
    private int flipInterval = 4000;
    private boolean applyDuration = true;
    private int animDuration = 400;
    private Animation inAnimation;
    private Animation outAnimation;
    private OnItemClickListener itemClickListener;

    public UpMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFlipInterval(flipInterval);
        inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (applyDuration) {
            inAnimation.setDuration(animDuration);
        }
        setInAnimation(inAnimation);
        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (applyDuration) {
            outAnimation.setDuration(animDuration);
        }
        setOutAnimation(outAnimation);
    }

    /**
     * 进入动画时长
     */
    public void setAnimInDuration(long duration) {
        // Changes the same Animation object the flipper already holds, so the new duration applies
        // from the next flip.
        if (inAnimation != null) inAnimation.setDuration(duration);
    }

    /**
     * 退出动画时长
     */
    public void setAnimoutDuration(long duration) {
        if (outAnimation != null) outAnimation.setDuration(duration);
    }

    /**
     * @param views 填充视图
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and the flipping state as they are.
        if (views == null || views.size() == 0) return;
        // Clearing first makes each call replace the views rather than append to them. Each view
        // must have no parent, or addView throws IllegalStateException.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            View view = views.get(i);
            //单击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) views.get(index);
                }
            });
            addView(view);
        }
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
    }
}
