/*
 * Draws one stroked outline, a zigzag polyline from the bottom-right corner of the view to its
 * top-left corner, built once in the constructor from the given width and height. The stroke color
 * comes from the hex string in colorHex and is applied to the paint on each draw. setColorCode
 * replaces that string and asks for a repaint only while the window callbacks mark the view as
 * attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;

import styling.LabelStyleable;

public final class OutlinePathView extends RelativeLayout implements LabelStyleable {

    /**
     * Set true in onAttachedToWindow and false in onDetachedFromWindow, before the superclass
     * call, so setColorCode does not invalidate a view that is not in a window.
     */
    public boolean attached = false;

    public final Paint paint;
    public final Path path;

    public String colorHex;

    public OutlinePathView(Context context, String colorHex, int width, int height) {
        super(context);

        // Each vertex is inset by a multiple of this value, and the stroke width is a third of it,
        // both by integer division; width 600 gives 10 and a stroke of 3.
        int padding = width / 60;

        this.colorHex = colorHex;

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStrokeWidth(padding / 3);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();

        // For width 600 and height 400 the points are (600,400), (580,380), (580,220), (375,220),
        // (375,20), (20,20) and (0,0), so the path steps inward from each corner and jogs across
        // the middle.
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        // outline from the bottom-right corner back to the top-left corner
        path.moveTo(width, height);
        path.lineTo(width - 2 * padding, height - 2 * padding);
        path.lineTo(width - 2 * padding, height - halfHeight + 2 * padding);
        path.lineTo(width - halfWidth * 3 / 4, height - halfHeight + 2 * padding);
        path.lineTo(width - halfWidth * 3 / 4, 2 * padding);
        path.lineTo(2 * padding, 2 * padding);
        path.lineTo(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setColorCode(String colorHex) {
        this.colorHex = colorHex;

        if (attached) {
            invalidate();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setTypeface(Typeface typeface) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is applied in every draw, so setColorCode needs no other repaint step.
        ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, paint);
        canvas.drawPath(path, paint);
    }
}
