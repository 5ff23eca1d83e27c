/*
 * Spinner that draws a drawable resource centred in the view and turns it 30 degrees about the
 * view centre on every frame, scheduling the next invalidate after period milliseconds. The bitmap
 * is decoded on the first draw and released on detach, so a later draw decodes it again; the
 * matrix keeps its accumulated rotation across frames.
 */
package com.dratatro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.dratatro.common.AppContext;
import com.dratatro.common.R;

public class LoadingView extends View {

  private Bitmap bitmap;
  private Matrix matrix = new Matrix();
  private long period = 100;
  private final Runnable redraw = this::invalidate;

  public LoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private LoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int h = getMeasuredHeight();
    int w = getMeasuredWidth();

    // The view becomes a square of its larger measured side: 40 by 60 becomes 60 by 60.
    int size = h;
    if (h < w) {
      size = w;
    }
    setMeasuredDimension(size, size);
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();

    if (bitmap == null) {
      int comm_loading = R.drawable.comm_loading;
      Bitmap bitmap2 = BitmapFactory.decodeResource(AppContext.getContext().getResources(),  comm_loading);
      int bitmap_w = bitmap2.getWidth();
      int bitmap_h = bitmap2.getHeight();

      // Only a bitmap larger than the view on both axes is scaled, stretched to exactly w by h;
      // otherwise it is drawn at its natural size.
      if (w < bitmap_w && h < bitmap_h) {
        bitmap = Bitmap.createScaledBitmap(bitmap2, w, h, false);
      } else {
        bitmap = bitmap2;
      }

      matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    canvas.drawBitmap(bitmap, matrix, null);
    matrix.postRotate(30, w / 2f, h / 2f);
    // Redraws itself forever while drawing continues; period is the delay between frames. An
    // extra draw replaces the pending frame, so only one chain runs.
    removeCallbacks(redraw);
    postDelayed(redraw, period);
  }

  public void setPeriod(long p) {
    // Twelve 30-degree steps make one turn, so p is the time per full turn: 1200 gives 100 ms per
    // frame, and anything under 12 gives 1 ms.
    period = p < 12 ? 1 : p / 12;
  }

}
