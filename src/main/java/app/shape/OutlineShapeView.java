/*
 * Draws an octagon outline inside a width by height box, in a hex colour that can be changed
 * later, with a black fill when style is 0. The inset, the corner cuts and the stroke all come
 * from strokeWidth, which is height / 14. setColorCode redraws only while the view is attached,
 * which the attach and detach overrides track. setTypeface and refresh do nothing.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import styling.LabelStyleable;

public final class OutlineShapeView extends RelativeLayout implements LabelStyleable {
    public final int centerX;
    public final int centerY;
    public final Path path;
    public final Paint paint;
    public final int width;
    public final int height;
    public final int strokeWidth;
    /**
     * Starts false, so colour changes before the view is attached only store the value.
     */
    public boolean attached = false;
    public String colorHex;
    public final int style;

    public OutlineShapeView(int width, int height, int strokeStyle, Context context, String colorHex) {
        super(context);
        this.style = strokeStyle;
        this.width = width;
        this.height = height;
        // Integer division: for example, a height of 140 gives 10.
        this.strokeWidth = height / 14;
        this.colorHex = colorHex;
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setColorCode(String bottomColor) {
        this.colorHex = bottomColor;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface face) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint outlinePaint = this.paint;
        ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, outlinePaint);
        int inset = this.strokeWidth;
        // The stroke is half the inset, using integer division: for example, 10 gives 5.
        outlinePaint.setStrokeWidth(inset / 2);
        outlinePaint.setStyle(Paint.Style.STROKE);
        Path outline = this.path;
        outline.reset();
        int midY = this.centerY;
        // Each box edge is moved in by inset, and flat edges 2 × inset long are centred on every
        // side. For a 140 by 140 box the vertices are (10,60), (60,10), (80,10), (130,60),
        // (130,80), (80,130), (60,130), (10,80), then back to (10,60).
        outline.moveTo(inset, midY - inset);
        int midX = this.centerX;
        outline.lineTo(midX - inset, inset);
        outline.lineTo(midX + inset, inset);
        int w = this.width;
        outline.lineTo(w - inset, midY - inset);
        outline.lineTo(w - inset, midY + inset);
        int h = this.height;
        outline.lineTo(midX + inset, h - inset);
        outline.lineTo(midX - inset, h - inset);
        outline.lineTo(inset, midY + inset);
        outline.lineTo(inset, midY - inset);
        canvas.drawPath(outline, outlinePaint);
        // The black fill is drawn after the coloured stroke on the same outline, so it covers the
        // stroke's inner half.
        if (this.style == 0) {
            outlinePaint.setColor(Color.parseColor("#000000"));
            outlinePaint.setStyle(Paint.Style.FILL);
            outline.reset();
            outline.moveTo(inset, midY - inset);
            outline.lineTo(midX - inset, inset);
            outline.lineTo(midX + inset, inset);
            outline.lineTo(w - inset, midY - inset);
            outline.lineTo(w - inset, midY + inset);
            outline.lineTo(midX + inset, h - inset);
            outline.lineTo(midX - inset, h - inset);
            outline.lineTo(inset, midY + inset);
            outline.lineTo(inset, midY - inset);
            canvas.drawPath(outline, outlinePaint);
        }
    }
}
