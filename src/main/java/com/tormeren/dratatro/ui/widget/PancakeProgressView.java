/*
 * Draws a pie chart of progress: a full background disc with a progress-coloured wedge over it
 * that grows clockwise from the top. setProgressValue stores the fraction and invalidates, and
 * onDraw redraws both arcs from it; the two colours come from XML attributes read once in the
 * constructor.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xmyj_4399.nursery_rhyme.R;

public class PancakeProgressView extends View {

    private int progressColor;
    private int backgroundColor;
    private Paint paint;
    private Rect bounds;
    private float progress = 0;

    public PancakeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PancakeProgressView);
        // Indexes 0 and 1 follow the attribute order in the PancakeProgressView styleable; either
        // colour defaults to 0x0fffffff when its attribute is unset.
        progressColor = ta.getColor(0, 0x0fffffff);
        backgroundColor = ta.getColor(1, 0x0fffffff);

        //初始化画笔
        paint = new Paint();

        bounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST uses the padding plus the size held in bounds, not the offered maximum.
                widthSize = getPaddingLeft() + getPaddingRight() + bounds.width();
                break;
            case MeasureSpec.EXACTLY:
                // The exact size already includes the padding.
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            // With an unspecified mode the size stays 0 in that direction.
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        int heightSize = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = getPaddingTop() + getPaddingBottom() + bounds.height();
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Expects a fraction where 0 is empty and 1 is a full disc; it is not clamped, so any value
     * goes straight to the sweep angle.
     */
    public void setProgressValue(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setColor(0xffffff00);
        paint.setAntiAlias(true);
        int width = getMeasuredWidth();
        int heigh = getMeasuredHeight();
        // The oval fills the whole measured box, so a non-square view draws an ellipse, and
        // padding is not applied.
        RectF rectF = new RectF(0, 0, width, heigh);
        paint.setColor(backgroundColor);
        canvas.drawArc(rectF, -90, 360, true, paint);
        paint.setColor(progressColor);
        // The sweep is 360 times the fraction, starting at -90 degrees (twelve o'clock); 0.25, for
        // example, sweeps 90 degrees to three o'clock. With useCenter true the wedge closes to the
        // centre.
        canvas.drawArc(rectF, -90, 360 * progress, true, paint);
    }
}
