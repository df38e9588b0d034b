/*
 * Draws an icon tile as an octagon. The constructor works out its geometry from the LayoutConfig
 * size and percentages, and onDraw fills the shape black and strokes it in config.color. The base
 * view's icon, label and badge are drawn last.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorUtils;
import core.LayoutConfig;
import paints.PaintFactory;
import app.widget.ShapeBaseView;

public final class PolygonFrameView extends ShapeBaseView {
    public int stepSize;

    public PolygonFrameView(Context context, LayoutConfig config) {
        super(context);
        this.config = config;
        setup();
        int iCenter = config.size / 2;
        this.centerX = iCenter;
        this.centerY = iCenter;
        // Integer arithmetic at each step. For example, a size of 200 with an insetPercent of 50
        // gives 100 × 15 / 100 = 15, so shapeWidth is 185 and shapeLeft is 100 - 92 = 8.
        int inset = ((config.size * config.insetPercent) / 100 * 15) / 100;
        this.inset = inset;
        int widthHeight = config.size - inset;
        this.shapeWidth = widthHeight;
        this.shapeHeight = config.size - inset;
        this.shapeLeft = iCenter - (widthHeight / 2);
        this.shapeTop = iCenter - (this.shapeHeight / 2);
        // For example, a shapeWidth of 185 gives a stroke of 4.
        this.strokeWidth = widthHeight / 40;
        this.cornerRadius = (config.size * config.radiusPercent) / 100;
        this.scaledSize = config.size * 1.25f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(this.strokeWidth);
        // For example, a shapeHeight of 185 gives 13, so each flat edge is 26 px long and centred
        // on its side.
        int size = this.shapeHeight / 14;
        this.stepSize = size;
        Path path = this.path;
        path.reset();
        path.moveTo(this.shapeLeft, this.centerY - size);
        path.lineTo(this.centerX - size, this.shapeTop);
        path.lineTo(this.centerX + size, this.shapeTop);
        path.lineTo(this.shapeLeft + this.shapeWidth, this.centerY - size);
        path.lineTo(this.shapeLeft + this.shapeWidth, this.centerY + size);
        // The bottom edge uses shapeTop + shapeWidth. This matches the height because both are
        // config.size - inset.
        path.lineTo(this.centerX + size, this.shapeTop + this.shapeWidth);
        path.lineTo(this.centerX - size, this.shapeTop + this.shapeWidth);
        path.lineTo(this.shapeLeft, this.centerY + size);
        path.lineTo(this.shapeLeft, this.centerY - size);
        canvas.drawPath(path, paint);
        // The same path is stroked in config.color over the black fill.
        ColorUtils.applyColor(PaintFactory.withStyle(paint, Paint.Style.STROKE, "#"), this.config.color, paint);
        canvas.drawPath(path, paint);
        drawIcon(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
