/*
 * A chain of setters records each step's view id, tip layout, placement callback and shape, and
 * show() adds a full-size overlay to the activity's content view, then posts showSteps() so that
 * measuring waits until the overlay is laid out. showSteps() turns each anchor's window position
 * into overlay coordinates and stores them in the step's rect. It then asks the callback for
 * margins and inflates the tip, with its gravity chosen by which margins are non-negative.
 * dispatchDraw() fills an offscreen layer with the mask colour and clears each step's shape from
 * it before the tips are drawn. Touches go through onGuideClick(), and in next mode next() moves
 * current forward until it reaches remove().
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.BaseLightShape;

/**
 * Stand-in for the Highlight guide library: an overlay over the activity's content that darkens
 * it, lights each given view in the given shape and shows the given tip layout beside it. In next
 * mode one view is lit at a time. A click goes to the click callback, and removes the guide when
 * it removes itself.
 */
public class HighLight {

    private static final int MASK_COLOR = 0xCC000000;

    private final Activity activity;
    private final List<Step> steps = new ArrayList<>();
    private boolean intercept = true;
    private boolean autoRemove = true;
    private boolean next;
    private int current;
    private GuideView guideView;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnRemoveCallback removeCallback;

    public HighLight(Context context) {
        activity = (Activity) context;
    }

    /** Where the tip goes: margins from the overlay's edges; a negative margin is unused. */
    public static class MarginInfo {
        public float topMargin = -1;
        public float leftMargin = -1;
        public float rightMargin = -1;
        public float bottomMargin = -1;
    }

    /** Places the tip, given the lit view's distances to the right and bottom edges and its bounds. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    private static final class Step {
        final int viewId;
        final int tipLayoutId;
        final OnPosCallback posCallback;
        final BaseLightShape shape;
        final RectF rect = new RectF();

        Step(int viewId, int tipLayoutId, OnPosCallback posCallback, BaseLightShape shape) {
            this.viewId = viewId;
            this.tipLayoutId = tipLayoutId;
            this.posCallback = posCallback;
            this.shape = shape;
        }
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        next = true;
        return this;
    }

    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback posCallback, BaseLightShape shape) {
        steps.add(new Step(viewId, tipLayoutId, posCallback, shape));
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
        return this;
    }

    public boolean isShowing() {
        return guideView != null;
    }

    public boolean isNext() {
        return next;
    }

    public HighLight show() {
        if (guideView != null || steps.isEmpty()) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        guideView = new GuideView(activity);
        guideView.setId(R.id.high_light_view);
        content.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        guideView.post(this::showSteps);
        return this;
    }

    /** Lights the following view, or removes the guide after the last one. */
    public HighLight next() {
        if (guideView == null) {
            return this;
        }
        current++;
        if (current >= steps.size()) {
            remove();
        } else {
            showSteps();
        }
        return this;
    }

    public void remove() {
        if (guideView == null) {
            return;
        }
        ((ViewGroup) guideView.getParent()).removeView(guideView);
        guideView = null;
        if (removeCallback != null) {
            removeCallback.onRemove();
        }
    }

    private void showSteps() {
        if (guideView == null) {
            return;
        }
        guideView.removeAllViews();
        guideView.shown.clear();
        List<Step> shown = next ? steps.subList(current, current + 1) : steps;
        int[] origin = new int[2];
        guideView.getLocationInWindow(origin);
        for (Step step : shown) {
            View anchor = activity.findViewById(step.viewId);
            if (anchor == null) {
                continue;
            }
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            float left = location[0] - origin[0];
            float top = location[1] - origin[1];
            step.rect.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());
            MarginInfo margins = new MarginInfo();
            step.posCallback.getPos(guideView.getWidth() - step.rect.right,
                    guideView.getHeight() - step.rect.bottom, step.rect, margins);
            View tip = LayoutInflater.from(activity).inflate(step.tipLayoutId, guideView, false);
            guideView.addView(tip, layoutParams(tip, margins));
            guideView.shown.add(step);
        }
        guideView.invalidate();
    }

    private static FrameLayout.LayoutParams layoutParams(View tip, MarginInfo margins) {
        ViewGroup.LayoutParams size = tip.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.width, size.height);
        params.gravity = (margins.leftMargin < 0 && margins.rightMargin >= 0 ? Gravity.RIGHT : Gravity.LEFT)
                | (margins.topMargin < 0 && margins.bottomMargin >= 0 ? Gravity.BOTTOM : Gravity.TOP);
        params.leftMargin = (int) Math.max(0, margins.leftMargin);
        params.rightMargin = (int) Math.max(0, margins.rightMargin);
        params.topMargin = (int) Math.max(0, margins.topMargin);
        params.bottomMargin = (int) Math.max(0, margins.bottomMargin);
        return params;
    }

    private void onGuideClick() {
        if (clickCallback != null) {
            clickCallback.onClick();
        }
        if (autoRemove) {
            remove();
        }
    }

    /** The overlay: the dark layer with the lit shapes cut out, and the tips on top. */
    private final class GuideView extends FrameLayout {
        final List<Step> shown = new ArrayList<>();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (Step step : shown) {
                step.shape.draw(canvas, step.rect, clearPaint);
            }
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == (intercept ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN)) {
                onGuideClick();
            }
            return intercept;
        }
    }
}
