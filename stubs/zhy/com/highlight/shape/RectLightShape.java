package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the Highlight guide library's rectangle: lights the view's bounds. */
public class RectLightShape extends BaseLightShape {
    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
