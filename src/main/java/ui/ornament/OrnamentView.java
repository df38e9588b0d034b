/*
 * Draws a decorative frame on a black background. The constructor derives every coordinate from
 * the width and holds them in final fields. Each onDraw call then strokes eight open polylines
 * through one shared Path and Paint: four corner motifs, a top bar, a bottom bar and both sides.
 * Every value is an integer pixel count based on unit, one sixtieth of the width, so a width of
 * 600 gives unit 10, margin 20, midY 30, lowY 50, halfInset 150 and quarterInset 75.
 */
package ui.ornament;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import colors.ColorUtils;

import drawing.ColorAlpha;

public final class OrnamentView extends RelativeLayout {

    public final int width;
    public final int height;
    /**
     * Integer division means any width below 60 gives a unit of 0, and then margin, midY and lowY
     * are 0 as well.
     */
    public final int unit;
    public final String colorHex;
    public final int margin;
    public final int edgeMargin;
    public final int midY;
    public final int lowY;
    public final int halfInset;
    public final int quarterInset;
    public final Paint paint;
    public final Path path;

    public OrnamentView(Context context, int width, int height, String colorHex) {
        super(context);

        this.width   = width;
        this.height  = height;
        this.unit    = width / 60;
        this.colorHex = colorHex;
        this.margin  = unit * 2;
        this.edgeMargin = margin;
        this.midY    = unit * 3;
        this.lowY    = unit * 5;
        // A quarter of the width (150 for width 600): the corner motifs end just past it, and the
        // top and bottom bars start just after that.
        this.halfInset    = width / 2 / 2;
        // An eighth of the width (75 for width 600), where each corner motif steps between its two
        // rows.
        this.quarterInset = width / 2 / 4;

        // The Paint and Path are created once here and reused by every onDraw rather than built
        // for each frame.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);

        final Path p     = this.path;
        final Paint paint = this.paint;

        // reset
        p.reset();

        // STROKE outlines the open paths only, with no fill between their points.
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is unit / 6, so any unit below 6 gives a width of 0. The colour is then
        // taken from colorHex.
        ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint, unit / 6, "#"), colorHex, paint);

        // top left
        p.moveTo(margin,           unit);
        // With width 600 this motif runs from (20,10) to (75,10), steps down to (85,20), runs
        // along to (150,20) and rises to (160,10).
        p.lineTo(quarterInset,     unit);
        p.lineTo(quarterInset + unit, margin);
        p.lineTo(halfInset,        margin);
        p.lineTo(halfInset + unit, unit);
        canvas.drawPath(p, paint);

        // top
        p.reset();
        // With width 600 this is (170,20) up to (180,10), across to (420,10) and down to (430,20),
        // a raised bar between the corner motifs.
        p.moveTo(margin + halfInset, margin);
        p.lineTo(halfInset + midY, unit);
        p.lineTo(width - halfInset - midY, unit);
        p.lineTo(width - margin - halfInset, margin);
        canvas.drawPath(p, paint);

        // top right
        p.reset();
        // Mirror of the top-left motif about x = width/2: each x is width minus its left
        // counterpart.
        p.moveTo(width - margin, unit);
        p.lineTo(width - quarterInset, unit);
        p.lineTo(width - quarterInset - unit, margin);
        p.lineTo(width - halfInset, margin);
        p.lineTo(width - halfInset - unit, unit);
        canvas.drawPath(p, paint);

        // right
        p.reset();
        // Because edgeMargin equals margin, this whole path stays at x = width - margin; midY and
        // lowY only split it into segments.
        p.moveTo(width - margin,   unit);
        p.lineTo(width - margin,  midY);
        p.lineTo(width - edgeMargin, lowY);
        p.lineTo(width - edgeMargin, height - lowY);
        p.lineTo(width - margin,   height - midY);
        p.lineTo(width - margin,   height - unit);
        canvas.drawPath(p, paint);

        // bottom right
        p.reset();
        // Top-right motif mirrored about y = height/2: it steps to height - 2*unit instead of to
        // margin.
        p.moveTo(width - margin,              height - unit);
        p.lineTo( width - quarterInset,      height - unit);
        p.lineTo(width - quarterInset - unit, height - unit - unit);
        p.lineTo(width - halfInset,         height - unit - unit);
        p.lineTo(width - halfInset - unit, height - unit);
        canvas.drawPath(p, paint);

        // bottom
        p.reset();
        // Top bar flipped vertically; with width 600 and height 400 it runs (170,380), (180,390),
        // (420,390), (430,380).
        p.moveTo(margin + halfInset, height - margin);
        p.lineTo(halfInset + midY, height - unit);
        p.lineTo(width  - halfInset - midY, height - unit);
        p.lineTo(width  - margin - halfInset, height - margin);
        canvas.drawPath(p, paint);

        // bottom left
        p.reset();
        // Uses the same x values as the top-left motif and the same y values as the bottom-right
        // one.
        p.moveTo(margin,            height - unit);
        p.lineTo(quarterInset,      height - unit);
        p.lineTo(quarterInset + unit,height - unit - unit);
        p.lineTo(halfInset,         height - unit - unit);
        p.lineTo(halfInset + unit,  height - unit);
        canvas.drawPath(p, paint);

        // left
        p.reset();
        // Same shape as the right path, at x = margin, joining the outer ends of the top-left and
        // bottom-left motifs.
        p.moveTo(margin,        unit);
        p.lineTo(margin,       midY);
        p.lineTo(edgeMargin, lowY);
        p.lineTo(edgeMargin, height - lowY);
        p.lineTo(margin,        height - midY);
        p.lineTo(margin,        height - unit);
        canvas.drawPath(p, paint);
    }
}
