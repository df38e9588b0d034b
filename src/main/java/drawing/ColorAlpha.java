package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Paint and size steps of the drawn widgets. The size helpers take (a, p, q, b) and subtract
 * p/q of a from b, in integer steps.
 */
public final class ColorAlpha {
    private ColorAlpha() {
    }

    /** Sets the stroke width and starts a colour builder with prefix ("#" or "#" and an alpha byte). */
    public static StringBuilder withStrokeWidth(Paint paint, int width, String prefix) {
        paint.setStrokeWidth(width);
        return new StringBuilder(prefix);
    }

    /** b less p/q of a, e.g. the width left for a label: (300, 18, 100, 300) gives 246. */
    public static int scale(int a, int p, int q, int b) {
        // a * p is multiplied first, then truncated: (101, 1, 3, 100) gives 100 - 33 = 67. q = 0
        // throws ArithmeticException.
        return b - a * p / q;
    }

    /** The same as scale, as the float the text helpers take. */
    public static float availableWidth(int a, int p, int q, int b) {
        // Truncated before conversion, so the float never has a fraction.
        return scale(a, p, q, b);
    }

    /** Gives the layout plain layout params of this size (-1 is MATCH_PARENT). */
    public static void setSize(int width, int height, RelativeLayout layout) {
        // Replaces any earlier params, along with their rules and margins.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /** x plus factor of the bounds' width. */
    public static float scaleX(RectF bounds, float factor, float x) {
        // Always the width, even for a vertical step.
        return bounds.width() * factor + x;
    }

    /** Fills the path with the paint as it is and returns the x of the bounds' centre. */
    public static float fillAlphaRing(Canvas canvas, Path path, Paint paint, RectF bounds) {
        canvas.drawPath(path, paint);
        return bounds.centerX();
    }
}
