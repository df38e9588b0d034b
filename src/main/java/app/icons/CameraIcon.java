/*
 * Draws a camera glyph on the path, paint and bounds inherited from IconBase, with coordinates
 * given as fractions of size measured from the bounds edges. The fill and gradient styles share
 * the closed body traced by getCamera and add a lens ring and a smaller lens dot; the stroke style
 * builds its own open outlines, a lens circle and a filled band on top instead.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import colors.ColorUtils;
import app.iconcore.IconBase;
import app.iconcore.IconConfig;
import app.paths.PathShadowRenderer;
import app.paths.PathUtil;
import drawing.ColorAlpha;

/* ===========================================================================
 * CameraIcon
 * ===========================================================================
 * Camera body silhouette with a round lens centred at {@code (centerX,
 * centerY + size*0.05)}. Drawn as a solid fill, a gradient fill or a
 * stroked outline with a filled bump on top.
 * ===========================================================================
 */
public final class CameraIcon extends IconBase
{
    /** Builds the camera body outline in {@link #path}; callers add the lens
        circle themselves. */
    private void getCamera()
    {
        Path path=this.path;
        path.reset();
        RectF bounds=this.bounds;

        PathUtil.moveToAbove(this.size,0.19F,bounds.bottom,path,bounds.left);
        float size=this.size;
        ColorUtils.addQuadScaled(size,0.34F,bounds.top,path,bounds.left);

        // Top-left corner: with size 100 and bounds at 0,0 this curve ends at (7, 25), 0.07 size
        // in from the left.
        float left=bounds.left+this.size*0.07F;
        float top=bounds.top+this.size*0.32F-this.size*0.07F;
        path.quadTo(bounds.left,bounds.top+this.size*0.34F-this.size*0.07F,left,top);

        float size2=this.size;
        ColorUtils.addCurveScaled(size2,0.07F,bounds.top+size2*0.32F,path,ColorAlpha.scaleX(bounds,0.22F,bounds.left));

        path.quadTo(ColorAlpha.scaleX(bounds,0.27F,bounds.left),bounds.top+this.size*0.32F-this.size*0.07F,
                    ColorAlpha.scaleX(bounds,0.29F,bounds.left),bounds.top+this.size*0.15F);

        float size3=this.size;
        float x=bounds.left+size3*0.33F;
        float y=bounds.top+size3*0.1F;
        // Rounds onto the top bump, which runs 0.1 size below the top from 33% to 67% of size.
        path.quadTo(ColorAlpha.scaleX(bounds,0.3F,bounds.left),y,x,y);

        float size4=this.size;
        ColorUtils.addQuadScaled(size4,0.1F,bounds.top,path,bounds.left+size4*0.67F);

        // The right half uses bounds.width() fractions where the left uses size, so the outline is
        // symmetric only when width equals size.
        path.quadTo(bounds.right-bounds.width()*0.29F,bounds.top+this.size*0.1F,bounds.right-bounds.width()*0.28F,bounds.top+this.size*0.15F);
        float size5=this.size;
        ColorUtils.addQuadScaled(size5,0.22F,bounds.top,path,bounds.right-bounds.width()*0.26F);

        float size6=this.size;
        float x2=bounds.right-bounds.width()*0.26F;
        float y2=bounds.top+size6*0.25F;
        path.quadTo(x2,y2,bounds.right-bounds.width()*0.22F,bounds.top+this.size*0.25F);
        float size7=this.size;
        ColorUtils.addQuadScaled(size7,0.25F,bounds.top,path,bounds.right-bounds.width()*0.09F);

        float size8=this.size;
        float x3=bounds.right;
        float y3=bounds.top+size8*0.25F;
        // Top-right corner: for size 100 and right 100 it bends at (100, 25) and ends at (100,
        // 35).
        path.quadTo(x3,y3,bounds.right,bounds.top+size8*0.35F);
        float right = bounds.right;
        float bottom = bounds.bottom;
        ColorUtils.addCurveScaled(this.size, 0.19F, bottom, path, right);

        float bottom2 = bounds.bottom + -this.size * 0.1F;
        float right2 = bounds.right + -this.size * 0.1F;
        // Bottom corners are rounded with a radius of 0.1 size.
        path.quadTo(bounds.right, bottom2, right2, bottom2);
        float left2 = bounds.left;
        float size9 = this.size;
        ColorUtils.addCurveScaled(size9, 0.1F, bounds.bottom, path, size9 * 0.1F + left2);

        path.quadTo(bounds.left, bounds.bottom + -this.size * 0.1F, bounds.left, bounds.bottom + -this.size * 0.19F);
        path.close();
    }

    // Solid body with the lens cut out by even-odd filling, then the inner lens dot.
    @Override
    public final void drawFill(Canvas canvas)
    {
        getCamera();
        Path path=this.path;
        RectF bounds=this.bounds;
        float circleCenterX=bounds.centerX();
        float circleCenterY=bounds.centerY();
        float size=this.size;
        // Lens ring radius is 0.25 size, centred 0.05 size below the bounds centre; size 100 with
        // centre (50, 50) gives (50, 55), radius 25.
        path.addCircle(circleCenterX,circleCenterY+size*0.05F,size*0.25F,Path.Direction.CW);
        // Even-odd filling turns the circle inside the body into a hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        Paint paint=this.paint;
        canvas.drawPath(path,paint);
        float circleCenterX2=bounds.centerX();
        float circleCenterY2=bounds.centerY();
        float size2=this.size;
        // The dot, radius 0.15 size, sits in that hole, leaving a 10 px gap for size 100 (25 minus
        // 15).
        canvas.drawCircle(circleCenterX2,circleCenterY2+size2*0.05F,size2*0.15F,paint);
    }

    // Gradient body with the lens circle, then a solid lens dot.
    @Override
    public final void drawGradient(Canvas canvas)
    {
        RectF bounds=this.bounds;
        buildGradient(bounds.centerX(),bounds.bottom,bounds.centerX(),bounds.centerY()-this.size*0.1F,0.0F,1.0F);
        buildShader(bounds.centerX(),bounds.top,bounds.centerX(),bounds.bottom,0.0F,1.0F);

        Paint paint=this.paint;
        StringBuilder sbPrefix=new StringBuilder("#");
        ColorUtils.applyColor(sbPrefix,hexColor,paint);
        getCamera();
        Path path=this.path;
        // Here the lens x comes from the value fillAlphaRing returns rather than from
        // bounds.centerX().
        float circleCenterX=ColorAlpha.fillAlphaRing(canvas,path,paint,bounds);
        float circleCenterY=bounds.centerY();
        float size=this.size;
        path.addCircle(circleCenterX,circleCenterY+size*0.05F,size*0.25F,Path.Direction.CW);
        paint.setShader(shader);
        canvas.drawPath(path,paint);

        // Reset drops the shader so the dot is plain hexColor; parseColor throws if "#" plus
        // hexColor is not a valid colour string.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#"+hexColor));
        float circleCenterX2=bounds.centerX();
        float circleCenterY2=bounds.centerY();
        float size2=this.size;
        canvas.drawCircle(circleCenterX2,circleCenterY2+size2*0.05F,size2*0.15F,paint);

        paint.reset();
        paint.setAntiAlias(true);
    }

    // Stroked body outline and lens ring, then a filled bump on top of the body.
    @Override
    public final void drawStroke(Canvas canvas)
    {
        RectF bounds=this.bounds;
        // strokeUnit is 1% of size; the rounded corners below use 6 units, 0.06 size.
        strokeUnit=this.size*0.01F;
        float u=strokeUnit;

        Paint paint=this.paint;
        StringBuilder sbPrefix=new StringBuilder("#");
        ColorUtils.applyColor(sbPrefix,hexColor,paint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        Path path=this.path;
        path.reset();
        float right=bounds.right;
        float size=this.size;
        // From its start near the right edge the outline goes up 0.026 size, left along the top
        // 0.875 size, down the left side 0.585 size and right 0.46 size, each turn a 6-unit
        // rounded corner.
        PathUtil.moveToScaled(size,0.315F,bounds.top,path,right-size*0.003F);
        path.rLineTo(0.0F,-this.size*0.026F);

        path.rQuadTo(0.0F,-u*6.0F,-u*6.0F,-u*6.0F);
        path.rLineTo(-this.size*0.875F,0.0F);
        path.rQuadTo(-u*6.0F,0.0F,-u*6.0F,u*6.0F);
        path.rLineTo(0.0F,this.size*0.585F);
        path.rQuadTo(0.0F,u*6.0F,u*6.0F,u*6.0F);
        path.rLineTo(this.size*0.46F,0.0F);

        PathShadowRenderer.applyColorToPath(PathShadowRenderer.drawPathWithPrefix(canvas,path,paint,"#"),accent,paint,path);

        float right2=bounds.right;
        float size2=this.size;
        // Second piece runs down 0.424 size, rounds the corner and goes left 0.31 size toward
        // where the first piece ended.
        PathUtil.moveToScaled(size2,0.45F,bounds.top,path,right2-size2*0.003F);
        path.rLineTo(0.0F,this.size*0.424F);
        path.rQuadTo(0.0F,u*6.0F,-u*6.0F,u*6.0F);
        path.rLineTo(-this.size*0.31F,0.0F);
        canvas.drawPath(path,paint);
        float circleCenterX=bounds.right-this.size*0.5F;
        float circleCenterY=bounds.top+this.size*0.58F;
        // With size 100 and bounds at 0,0 the lens is centred at (50, 58) with radius 20.
        canvas.drawCircle(circleCenterX,circleCenterY,this.size*0.2F,paint);

        ColorUtils.setHexStroke("#",hexColor,paint);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.FILL);
        // The band is filled with a fixed 2 px stroke width that does not scale with size.
        paint.setStrokeWidth(2.0F);
        path.reset();

        float left=bounds.left+this.size*0.25F;
        PathUtil.moveToScaled(this.size,0.206F,bounds.top,path,left);

        // The path follows the inner edge of the bump, slanting up 0.108 size, across and back
        // down, then steps 0.05 size right and returns along a taller outer edge, so closing
        // yields a thin band rather than a solid block.
        path.rLineTo(this.size*0.037F,-this.size*0.108F);
        float size3=this.size;
        path.rQuadTo(size3*0.002F,-u,u,-u);

        path.rLineTo(this.size*0.398F,0.0F);
        path.rQuadTo(u,0.0F,this.size*0.002F+u,u);
        float size4=this.size;
        path.rLineTo(0.037F*size4,size4*0.108F);

        path.rLineTo(this.size*0.05F,0.0F);
        float size5=this.size;
        path.rLineTo(-size5*0.04F,-size5*0.12F);

        float size6=this.size;
        path.rQuadTo(-u*2.0F,-u*5.0F,-u*7.0F,size6*0.005F+-u*5.0F);
        path.rLineTo(-this.size*0.38F,0.0F);
        path.rQuadTo(-u*5.0F,0.0F,this.size*0.005F+-u*7.0F,u*5.0F);
        path.rLineTo(-this.size*0.0385F,this.size*0.12F);

        path.close();
        canvas.drawPath(path,paint);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // The base drawing runs first so the overlay is painted over it.
        super.onDraw(canvas);
        drawOverlay(canvas);
    }

    public CameraIcon(Context ctx, IconConfig cfg)
    {
        super(ctx,cfg);
    }
}
