/*
 * Gives subclasses a frame-drawing helper whose sizes all derive from the target rect.
 * drawOctagonFrame rebuilds the one shared path, records the rect's centre and the stroke width in
 * fields, and changes the caller's paint in place, so a paint passed in comes back with altered
 * style, colour and width.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

import colors.ColorUtils;
import paints.PaintFactory;

/* ===========================================================================
 * OutlineView
 * ===========================================================================
 * Base view that can draw an octagonal frame inside a given rect: filled
 * black first, then stroked in the launcher's theme colour.
 * ===========================================================================
 */
public abstract class OutlineView extends View
{
    // Draws the black octagon fill and its theme-coloured border; builds the shape in the path field.
    public final void drawOctagonFrame(Canvas canvas,Paint paint,RectF bounds)
    {
        // Stroke width is a fortieth of the rect width, e.g. 400 wide gives 10, and every offset
        // below is a multiple of it.
        this.strokeWidth=bounds.width()/40.0F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(this.strokeWidth);
        this.centerX=bounds.centerX();
        this.centerY=bounds.centerY();
        Path path=this.path;
        // Reset so segments from an earlier call are not kept in the shared path.
        path.reset();
        // The flat top edge spans two stroke widths either side of centre, 40 px in the 400-wide
        // example; the bottom edge matches it.
        path.moveTo(this.centerX-this.strokeWidth*2.0F,bounds.top);
        path.lineTo(this.centerX+this.strokeWidth*2.0F,bounds.top);
        float right=bounds.right;
        float centerY=this.centerY;
        ColorUtils.addCurveScaled(this.strokeWidth,2.0F,centerY,path,right);
        float right2=bounds.right;
        float centerY2=this.centerY;
        ColorUtils.addQuadScaled(this.strokeWidth,2.0F,centerY2,path,right2);
        path.lineTo(this.centerX+this.strokeWidth*2.0F,bounds.bottom);
        path.lineTo(this.centerX-this.strokeWidth*2.0F,bounds.bottom);
        float left=bounds.left;
        float centerY3=this.centerY;
        ColorUtils.addQuadScaled(this.strokeWidth,2.0F,centerY3,path,left);
        float left2=bounds.left;
        float centerY4=this.centerY;
        ColorUtils.addCurveScaled(this.strokeWidth,2.0F,centerY4,path,left2);
        // The same path is drawn twice, filled black first and then outlined, so the border lies
        // over the fill.
        canvas.drawPath(path,paint);
        ColorUtils.applyColor(PaintFactory.withStyle(paint,Paint.Style.STROKE,"#"), Launcher.instance.themeColorHex,paint);
        canvas.drawPath(path,paint);
    }

    /**
     * Centre and stroke width hold the values from the most recent frame draw.
     */
    public float centerX,centerY,sizeRatio=0.4F,strokeWidth;

    public final Path path=new Path();

    public OutlineView(Launcher launcher)
    {
        super(launcher);
    }
}
