/*
 * Draws a text label centred inside an eight-sided outline. The label is in colorHex when it
 * matches the name reported by selectionSource and white otherwise. updateData and onLocaleChanged
 * both pull that name and redraw while attached, and attaching also posts a WidgetRefreshTask with
 * LOAD_DATA 350 ms later. Geometry is fixed at construction, with unit = height / 14 and a text
 * size of 4 units.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import ui.Refreshable;
import selection.SelectionSource;

public final class HexLabelView extends RelativeLayout implements Refreshable {
  public final String label;
  public final SelectionSource selectionSource;
  public boolean attached = false;
  public String colorHex;
  public String selectedName = "";
  public final Paint paint;
  public final TextPaint textPaint;
  public final int width, height, unit, centerX, centerY;
  public final Path path;
  public Typeface typeface;

  public HexLabelView(Context context, String colorHex, int width, int height, Typeface typeface, String label, SelectionSource selectionSource) {
    super(context);
    this.typeface = typeface;
    this.label = label;
    this.width = width;
    this.height = height;
    this.unit = height / 14;
    this.colorHex = colorHex;
    this.selectionSource = selectionSource;
    centerX = width / 2;
    centerY = height / 2;
    path = new Path();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(unit * 4);
  }

  @Override
  public void setColorHex(String colorHex) {
    this.colorHex = colorHex;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void onLocaleChanged() {
    // selectedName starts empty and is only filled here or in updateData, so a label shows
    // white until one of them runs.
    this.selectedName = this.selectionSource.getSelectedName();
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void updateData() {
    // Same effect as onLocaleChanged: the name is stored even while detached, but a redraw is
    // requested only when attached.
    this.selectedName = this.selectionSource.getSelectedName();
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // The load task is posted with a 350 ms delay rather than run inline.
    new Handler().postDelayed(new WidgetRefreshTask(this, WidgetRefreshTask.LOAD_DATA), 350);
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(Color.parseColor("#" + colorHex));
    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.STROKE);
    // The reused path is rebuilt each draw with cut corners; at width 200 and height 140, unit is
    // 10 and the vertices are (10,60), (90,10), (110,10), (190,60), (190,80), (110,130), (90,130),
    // (10,80), then back to the start.
    path.reset();
    path.moveTo(unit, centerY - unit);
    path.lineTo(centerX - unit, unit);
    path.lineTo(centerX + unit, unit);
    path.lineTo(width - unit, centerY - unit);
    path.lineTo(width - unit, centerY + unit);
    path.lineTo(centerX + unit, height - unit);
    path.lineTo(centerX - unit, height - unit);
    path.lineTo(unit, centerY + unit);
    path.lineTo(unit, centerY - unit);
    canvas.drawPath(path, paint);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(typeface);
    // The match ignores case.
    if (label.equalsIgnoreCase(selectedName)) {
      textPaint.setColor(Color.parseColor("#" + colorHex));
    } else {
      textPaint.setColor(Color.WHITE);
    }
    int labelX = width / 2;
    int labelY = height / 2;
    // Half the measured width is subtracted, because textPaint's alignment is left at its default
    // and the centring is done by hand.
    int xPos = labelX - (int) (textPaint.measureText(label) / 2.0f);
    // ascent is negative and descent positive, so shifting the baseline by half their sum centres
    // the glyphs vertically; with ascent -30 and descent 8 the baseline sits 11 below centre.
    float textY = labelY - (textPaint.ascent() + textPaint.descent()) / 2.0f;
    canvas.drawText(label, xPos, (int) (textY), textPaint);
  }
}
