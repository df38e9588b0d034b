/*
 * Draws an icon tile as a blue-filled shape whose top-right, bottom-right and bottom-left corners
 * are cut by cornerCut, with a square top-left corner. A white stroke and a one-pixel dot are
 * drawn over it, then the base view's icon, label and badge.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorUtils;
import app.paths.PathShadowRenderer;
import app.widget.ShapeBaseView;

public final class CircleBadgeView extends ShapeBaseView {
    public CircleBadgeView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        Path path = this.path;
        path.reset();
        path.moveTo(this.shapeLeft, this.shapeTop);
        path.lineTo((this.shapeLeft + this.shapeWidth) - this.cornerCut, this.shapeTop);
        path.lineTo(this.shapeLeft + this.shapeWidth, this.shapeTop + this.cornerCut);
        path.lineTo(this.shapeLeft + this.shapeWidth, (this.shapeTop + this.shapeHeight) - this.cornerCut);
        path.lineTo((this.shapeLeft + this.shapeWidth) - this.cornerCut, this.shapeTop + this.shapeHeight);
        path.lineTo(this.shapeLeft + this.cornerCut, this.shapeTop + this.shapeHeight);
        path.lineTo(this.shapeLeft, (this.shapeTop + this.shapeHeight) - this.cornerCut);
        // The path goes to PathShadowRenderer with a "#30" prefix. Its returned builder and
        // config.color then go to ColorUtils.applyColor before the fill is drawn.
        ColorUtils.applyColor(PathShadowRenderer.drawPathAndBuild(path, canvas, path, paint, "#30"), this.config.color, paint);
        canvas.drawPath(path, paint);
        // The same path is stroked white over the fill, at strokeWidth.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawPath(path, paint);
        // A dot of radius 1 is drawn at cornerCut in from the square top-left corner.
        canvas.drawCircle(this.shapeLeft + this.cornerCut, this.shapeTop + this.cornerCut, 1.0f, paint);
        drawIcon(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
