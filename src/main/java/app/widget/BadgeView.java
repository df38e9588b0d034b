/*
 * Draws a coloured outline chosen by shape: 0 a rounded badge rebuilt, stroked and filled on each
 * draw, 1 a five-point open outline built once, 2 a circle stroked from bounds computed once. The
 * constructor gives the same fields different meanings per shape, and onDraw casts path to Path or
 * RectF by shape. Window callbacks set the attached flag that decides whether a colour change
 * redraws.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import colors.ColorUtils;
import drawing.ColorAlpha;
import paints.PaintFactory;
import app.paths.PathShadowRenderer;
import styling.LabelStyleable;

public final class BadgeView extends RelativeLayout implements LabelStyleable {
   public final int shape;
   public boolean attached = false;
   public final int width;
   public final int height;
   public final int textSize;
   public String colorHex;
   public final int curve;
   public final int padding;
   /**
    * Path for shapes 0 and 1, RectF for shape 2; the cast in onDraw follows shape, so the two must
    * match.
    */
   public final Object path;
   public final Paint paint;

   // Shape 1 builds an open tag outline, shape 2 a ring, any other value a rounded badge drawn in onDraw.
   public BadgeView(int width, int height, int shape, Context context, String colorHex) {
      super(context);
      this.shape = shape;
      if (shape != 1) {
         if (shape != 2) {
            // With width 300 and height 100: textSize 10, padding 20 and curve 50, the vertical
            // middle used as the control height of both rounded ends.
            this.width = width;
            this.height = height;
            int unit = this.textSize = width / 30;
            this.colorHex = colorHex;
            this.curve = height / 2;
            this.padding = unit * 2;
            this.path = new Path();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            return;
         }

         // Here width holds the unit, height and padding the centre x, textSize the centre y and
         // curve the radius. With width 290 and height 20: unit 10, centre (145, -80), radius 72 +
         // 217 = 289.
         int unit = width / 29;
         this.width = unit;
         this.colorHex = colorHex;
         int center = width / 2;
         this.height = center;
         int centerY = -height * 7 / 2 - unit;
         this.textSize = centerY;
         this.padding = center;
         RectF bounds = new RectF();
         this.path = bounds;
         Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.paint = ringPaint;
         // The division runs before the cast, so a unit below 6 gives stroke width 0, which
         // Android draws as a hairline.
         ringPaint.setStrokeWidth((float)(unit / 6));
         ringPaint.setStyle(Paint.Style.STROKE);
         int radius = center / 2 + center * 3 / 2;
         this.curve = radius;
         bounds.set((float)(center - radius), (float)(centerY - radius), (float)(center + radius), (float)(centerY + radius));
         return;
      }

      // Here width holds the unit, height half the width, padding the inset and curve the top y.
      // With width 300 and height 200 the points are (37,20), (187,20), (263,125), (263,180),
      // (37,180), with no edge back to the first.
      int unit = width / 30;
      this.width = unit;
      this.colorHex = colorHex;
      int halfWidth = width / 2;
      this.height = halfWidth;
      int halfHeight = height / 2;
      this.textSize = halfHeight;
      int inset = halfWidth / 4;
      this.padding = inset;
      int top = unit * 2;
      this.curve = top;
      Path outline = new Path();
      this.path = outline;
      Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint = outlinePaint;
      outlinePaint.setStrokeWidth((float)(unit / 6));
      outlinePaint.setStyle(Paint.Style.STROKE);
      outline.reset();
      float left = (float)inset;
      float topY = (float)top;
      outline.moveTo(left, topY);
      outline.lineTo((float)(halfWidth + inset), topY);
      float right = (float)(width - inset);
      outline.lineTo(right, (float)(halfHeight / 4 + halfHeight));
      float bottom = (float)(height - top);
      outline.lineTo(right, bottom);
      outline.lineTo(left, bottom);
   }

   @Override
   public final void setColorCode(String colorHex) {
      // Every case stores the colour and redraws only while attached; invalidating a detached view
      // has no effect.
      switch(this.shape) {
      case 0:
         this.colorHex = colorHex;
         if (this.attached) {
            this.invalidate();
         }
         break;
      case 1:
      default:
         this.colorHex = colorHex;
         if (this.attached) {
            this.invalidate();
         }
      }

   }

   /**
    * Empty because no shape draws text.
    */
   @Override
   public final void setTypeface(Typeface typeface) {
   }

   /**
    * Empty: shapes 1 and 2 are fixed at construction and shape 0 rebuilds its path in onDraw.
    */
   @Override
   public final void refresh() {
   }

   @Override
   public final void onAttachedToWindow() {
      switch(this.shape) {
      case 0:
         super.onAttachedToWindow();
         // From here on setColorCode redraws.
         this.attached = true;
         break;
      case 1:
      default:
         super.onAttachedToWindow();
         this.attached = true;
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      // The flag is cleared before the superclass detach so a setColorCode during teardown skips
      // invalidate.
      switch(this.shape) {
      case 0:
         this.attached = false;
         super.onDetachedFromWindow();
         break;
      case 1:
      default:
         this.attached = false;
         super.onDetachedFromWindow();
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      switch(shape) {
      case 0:
         super.onDraw(canvas);
         // Set on every draw because the same Paint goes to the fill step below.
         paint.setStyle(Paint.Style.STROKE);
         ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint, this.textSize / 3, "#"), this.colorHex, paint);
         ((Path)path).reset();
         float x1 = (float)this.padding;
         float y1 = (float)(this.height - this.padding);
         ((Path)path).moveTo(x1, y1);
         float offset = (float)(this.width - this.padding);
         ((Path)path).lineTo(offset, y1);
         float controlX1 = (float)this.width;
         float controlY1 = (float)this.curve;
         ((Path)path).quadTo(controlX1, controlY1, offset, x1);
         ((Path)path).lineTo(x1, x1);
         ((Path)path).quadTo(0.0F, controlY1, x1, y1);
         canvas.drawPath((Path)path, paint);
         // Same outline again, filled with a translucent tint of the same colour
         PathShadowRenderer.applyColorToPath(PaintFactory.withStyle(paint, Paint.Style.FILL, "#CC"), this.colorHex, paint, (Path)path);
         ((Path)path).moveTo((float)this.padding, (float)(this.height - this.padding));
         ((Path)path).lineTo((float)(this.width - this.padding), (float)(this.height - this.padding));
         ((Path)path).quadTo((float)this.width, (float)this.curve, (float)(this.width - this.padding), (float)this.padding);
         ((Path)path).lineTo((float)this.padding, (float)this.padding);
         ((Path)path).quadTo(0.0F, (float)this.curve, (float)this.padding, (float)(this.height - this.padding));
         canvas.drawPath((Path)path, paint);
         break;
      case 1:
         super.onDraw(canvas);
         // Shape 1 strokes the outline built in the constructor.
         ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, paint);
         canvas.drawPath((Path)path, paint);
         break;
      default:
         super.onDraw(canvas);
         ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, paint);
         // Shape 2 lands here: a 360 degree sweep with useCenter false strokes a full ring from
         // the precomputed bounds.
         canvas.drawArc((RectF)path, 0.0F, 360.0F, false, paint);
      }

   }
}
