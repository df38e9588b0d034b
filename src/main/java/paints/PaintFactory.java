package paints;

import android.graphics.Paint;

/** Starts a colour for a paint: the style is set, the colour builder gets its prefix. */
public final class PaintFactory {
    private PaintFactory() {
    }

    /** Sets the style and returns a builder holding prefix ("#" or "#" and an alpha byte). */
    public static StringBuilder withStyle(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        // A new builder on every call, so a prefix never carries over to another paint.
        return new StringBuilder(prefix);
    }
}
