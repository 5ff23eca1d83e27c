package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the Highlight guide library's circle: lights the circle around the view. */
public class CircleLightShape extends BaseLightShape {
    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        float radius = Math.max(rect.width(), rect.height()) / 2;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
