/*
 * Removes the given rectangle from the canvas's current clip through Canvas.clipOutRect.
 */
package retrofit2;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class c {
    public static void d(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
