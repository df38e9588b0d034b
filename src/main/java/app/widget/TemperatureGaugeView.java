/*
 * Draws a three-day temperature gauge: two concentric arcs centred on the view's top-left corner,
 * four ticks between them, and each day's label and high-low range written along arc segments.
 * updateValues reads the unit and six highs and lows from the PreferenceStore and formats the
 * range strings; updateData and onLocaleChanged call it and, like the colour and typeface setters,
 * redraw only while attached. Attaching also schedules a delayed refresh task. onDraw recomputes
 * its geometry from size and strokeUnit, using several fields as scratch.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;
import colors.ColorUtils;
import common.AppUtils;
import common.PreferenceStore;
import paints.PaintFactory;
import ui.Refreshable;

public final class TemperatureGaugeView extends RelativeLayout implements Refreshable {
   public final int size;
   public final int strokeUnit;
   public String colorHex;
   public Typeface typeface;
   public final PreferenceStore weatherSource;
   public final Path arcPath;
   public final RectF arcBounds;
   public final Paint strokePaint;
   public final TextPaint textPaint;
   /**
    * radius, labelRadius, angle, startX, startY and endX are scratch values overwritten in onDraw
    * and carry nothing between frames.
    */
   public int radius;
   public int labelRadius;
   public double angle;
   public float startX;
   public float startY;
   public float endX;
   public String unit;
   public String label1;
   public String label2;
   public String label3;
   public String range1;
   public String range2;
   public String range3;
   public int day1High;
   public int day1Low;
   public int day2High;
   public int day2Low;
   public int day3High;
   public int day3Low;
   public boolean attached;

   public TemperatureGaugeView(Context context, String colorHex, int height, int size, Typeface typeface, PreferenceStore weatherSource) {
      super(context);
      // Every text starts empty so onDraw has non-null strings to draw before the first
      // updateValues.
      this.unit = "";
      this.label1 = "";
      this.label2 = "";
      this.label3 = "";
      this.range1 = "";
      this.range2 = "";
      this.range3 = "";
      this.attached = false;
      this.size = size;
      // Stroke widths, text size and arc spacing in onDraw are all derived from this unit.
      this.strokeUnit = height / 30;
      this.colorHex = colorHex;
      this.typeface = typeface;
      this.weatherSource = weatherSource;
      this.arcPath = new Path();
      this.arcBounds = new RectF();
      this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
   }

   @Override
   public final void setColorHex(String colorHex) {
      this.colorHex = colorHex;
      if (this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void setTypeface(Typeface typeface) {
      this.typeface = typeface;
      if (this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void updateData() {
      this.label1 = AppUtils.dayLabel(3);
      this.label2 = AppUtils.dayLabel(4);
      this.label3 = AppUtils.dayLabel(5);
      this.updateValues();
      if (this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onLocaleChanged() {
      this.updateValues();
      if (this.attached) {
         this.invalidate();
      }

   }

   public final void updateValues() {
      PreferenceStore w = this.weatherSource;
      // The unit both selects the formatting branch below and is appended to every range.
      this.unit = w.getTemperatureUnit();
      w.loadForecast();
      this.label1 = AppUtils.dayLabel(3);
      this.label2 = AppUtils.dayLabel(4);
      this.label3 = AppUtils.dayLabel(5);
      this.day1High = w.getDay1High();
      this.day1Low = w.getDay1Low();
      this.day2High = w.getDay2High();
      this.day2Low = w.getDay2Low();
      this.day3High = w.getDay3High();
      this.day3Low = w.getDay3Low();
      // Celsius values are shown as they are, other units go through the converter
      if ("C".equalsIgnoreCase(this.unit)) {
         StringBuilder builder = new StringBuilder();
         builder.append(this.day1High);
         builder.append(" - ");
         builder.append(this.day1Low);
         builder.append("°");
         builder.append(this.unit);
         this.range1 = builder.toString();
         builder = new StringBuilder();
         builder.append(this.day2High);
         builder.append(" - ");
         builder.append(this.day2Low);
         builder.append("°");
         builder.append(this.unit);
         this.range2 = builder.toString();
         builder = new StringBuilder();
         builder.append(this.day3High);
         builder.append(" - ");
         builder.append(this.day3Low);
         builder.append("°");
         builder.append(this.unit);
         this.range3 = builder.toString();
      } else {
         // Each value goes through convertTemperature on its own, and the stored unit string is
         // appended unchanged after the degree sign.
         StringBuilder builder = new StringBuilder();
         builder.append(AppUtils.convertTemperature(this.day1High));
         builder.append(" - ");
         builder.append(AppUtils.convertTemperature(this.day1Low));
         builder.append("°");
         builder.append(this.unit);
         this.range1 = builder.toString();
         builder = new StringBuilder();
         builder.append(AppUtils.convertTemperature(this.day2High));
         builder.append(" - ");
         builder.append(AppUtils.convertTemperature(this.day2Low));
         builder.append("°");
         builder.append(this.unit);
         this.range2 = builder.toString();
         builder = new StringBuilder();
         builder.append(AppUtils.convertTemperature(this.day3High));
         builder.append(" - ");
         builder.append(AppUtils.convertTemperature(this.day3Low));
         builder.append("°");
         builder.append(this.unit);
         this.range3 = builder.toString();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Set before the refresh is posted; the WidgetRefreshTask runs 350 ms later on the looper of
      // the attaching thread, by which time setters and updates invalidate.
      this.attached = true;
      (new Handler()).postDelayed(new WidgetRefreshTask(this, WidgetRefreshTask.LOAD_FORECAST), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      // Cleared before the superclass detach so later setter or update calls stop invalidating.
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // radius is shrunk further down in this method, so it is recomputed from size on every call
      // to keep it from drifting across frames. With size 300 and height 300: strokeUnit 10,
      // radius 290, and below labelRadius 170, tick widths 10/6 = 1 and 10/4 = 2, text size 20.
      this.radius = this.size - this.strokeUnit;
      Paint s = this.strokePaint;
      s.setStrokeWidth((float)(this.strokeUnit / 6));
      ColorUtils.applyColor(PaintFactory.withStyle(s, Paint.Style.STROKE, "#"), this.colorHex, s);
      // Bounds centred on the canvas origin put the 35 to 90 degree sweep, measured clockwise with
      // y downwards, in the lower-right quadrant, ending straight below the origin on the left
      // edge.
      this.arcBounds.set((float)(-this.radius), (float)(-this.radius), (float)this.radius, (float)this.radius);
      canvas.drawArc(this.arcBounds, 35.0F, 55.0F, false, s);
      // The inner arc sits 12 units inside the outer one: 290 - 120 = 170 in the example.
      this.labelRadius = this.radius - this.strokeUnit * 12;
      this.arcBounds.set((float)(-this.labelRadius), (float)(-this.labelRadius), (float)this.labelRadius, (float)this.labelRadius);
      canvas.drawArc(this.arcBounds, 35.0F, 55.0F, false, s);
      // Ticks between the two arcs at 35, 53.33, 71.66 and 90 degrees, the last one thicker
      this.angle = 0.6108652381980153D;
      this.startX = 0.0F + (float)Math.cos(this.angle) * this.radius;
      this.startY = 0.0F + (float)Math.sin(this.angle) * this.radius;
      this.endX = 0.0F + (float)Math.cos(this.angle) * this.labelRadius;
      float endY = 0.0F + (float)Math.sin(this.angle) * this.labelRadius;
      canvas.drawLine(this.startX, this.startY, this.endX, endY, s);
      this.angle = 0.9307840900885759D;
      this.startX = 0.0F + (float)Math.cos(this.angle) * this.radius;
      this.startY = 0.0F + (float)Math.sin(this.angle) * this.radius;
      this.endX = 0.0F + (float)Math.cos(this.angle) * this.labelRadius;
      endY = 0.0F + (float)Math.sin(this.angle) * this.labelRadius;
      canvas.drawLine(this.startX, this.startY, this.endX, endY, s);
      this.angle = 1.2507029419791365D;
      this.startX = 0.0F + (float)Math.cos(this.angle) * this.radius;
      this.startY = 0.0F + (float)Math.sin(this.angle) * this.radius;
      this.endX = 0.0F + (float)Math.cos(this.angle) * this.labelRadius;
      endY = 0.0F + (float)Math.sin(this.angle) * this.labelRadius;
      canvas.drawLine(this.startX, this.startY, this.endX, endY, s);
      s.setStrokeWidth((float)(this.strokeUnit / 4));
      this.angle = 1.5707963267948966D;
      this.startX = 0.0F + (float)Math.cos(this.angle) * this.radius;
      this.startY = 0.0F + (float)Math.sin(this.angle) * this.radius;
      this.endX = 0.0F + (float)Math.cos(this.angle) * this.labelRadius;
      endY = 0.0F + (float)Math.sin(this.angle) * this.labelRadius;
      canvas.drawLine(this.startX, this.startY, this.endX, endY, s);
      Paint text = this.textPaint;
      text.setStrokeWidth((float)(this.strokeUnit / 8));
      text.setStyle(Paint.Style.FILL_AND_STROKE);
      text.setTextAlign(Paint.Align.CENTER);
      // Text is always white; colorHex colours only the arcs and ticks.
      text.setColor(Color.WHITE);
      text.setTypeface(this.typeface);
      text.setTextSize((float)(2 * this.strokeUnit));
      // labelRadius moves outward and radius inward before text is laid out: in the example ranges
      // run on radius 270 and day labels on 170 + 20 + 30 = 220, both between the two arcs.
      this.labelRadius += 2 * this.strokeUnit;
      int rangeRadius = this.radius - 2 * this.strokeUnit;
      this.radius = rangeRadius;
      // All four bounds equal rangeRadius, since radius was just set to it.
      this.arcBounds.set((float)(-rangeRadius), (float)(-this.radius), (float)this.radius, (float)this.radius);
      arcPath.reset();
      // A sweep of -18.33 runs counter-clockwise, so text follows each segment from the larger
      // angle to the smaller; the segments 90 to 71.67, 71.66 to 53.33 and 53.33 to 35 match the
      // tick spacing, with day 1 nearest 90 degrees.
      arcPath.addArc(this.arcBounds, 90.0F, -18.33F);
      canvas.drawTextOnPath(this.range1, arcPath, 0.0F, 0.0F, text);
      arcPath.reset();
      arcPath.addArc(this.arcBounds, 71.66F, -18.33F);
      canvas.drawTextOnPath(this.range2, arcPath, 0.0F, 0.0F, text);
      arcPath.reset();
      arcPath.addArc(this.arcBounds, 53.33F, -18.33F);
      canvas.drawTextOnPath(this.range3, arcPath, 0.0F, 0.0F, text);
      this.labelRadius += 3 * this.strokeUnit;
      // Day labels reuse the same three angle segments, so each name sits inward from its range.
      this.arcBounds.set((float)(-this.labelRadius), (float)(-this.labelRadius), (float)this.labelRadius, (float)this.labelRadius);
      arcPath.reset();
      arcPath.addArc(this.arcBounds, 90.0F, -18.33F);
      canvas.drawTextOnPath(this.label1, arcPath, 0.0F, 0.0F, text);
      arcPath.reset();
      arcPath.addArc(this.arcBounds, 71.66F, -18.33F);
      canvas.drawTextOnPath(this.label2, arcPath, 0.0F, 0.0F, text);
      arcPath.reset();
      arcPath.addArc(this.arcBounds, 53.33F, -18.33F);
      canvas.drawTextOnPath(this.label3, arcPath, 0.0F, 0.0F, text);
   }
}
