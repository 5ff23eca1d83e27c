package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the Highlight guide library's light shape: the lit area cut out of the dark layer. */
public abstract class BaseLightShape {
    public abstract void draw(Canvas canvas, RectF rect, Paint paint);
}
