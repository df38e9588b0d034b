/*
 * Draws two nested open chevrons pointing left as one stroked path. The path is built once in the
 * constructor from the given size, and only the color, read from colorHex on each draw, can change
 * later.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import styling.LabelStyleable;

public final class ChevronView extends RelativeLayout implements LabelStyleable {
  public boolean attached = false;
  public final Paint paint;
  public String colorHex;
  public final Path path;

  public ChevronView(Context context, int width, int height, String colorHex) {
    super(context);
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(1);
    this.path = new Path();
    this.colorHex = colorHex;
    // With width 600, u is 10 and x is 300, so the outer chevron tips at x 10 with arms ending at
    // x 300, and the inner one tips at 220 with arms ending at 400, 15 units in from top and
    // bottom.
    int u = width / 60;
    int x = width / 2;
    int y = height / 2;
    // This stroke width of 6 replaces the 1 set above and is the one used when drawing.
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(6);
    path.moveTo(x, 5 * u);
    path.lineTo(u, y);
    path.lineTo(x, height - (5 * u));
    path.moveTo(x + (10 * u), 15 * u);
    path.lineTo(22 * u, y);
    path.lineTo(x + 10 * u, height - (15 * u));
  }

  @Override
  public void setColorCode(String colorHex) {
    this.colorHex = colorHex;
    // While detached the color is only stored and used at the next draw.
    if (attached)
      invalidate();
  }

  @Override
  public void setTypeface(Typeface typeface) {
  }

  @Override
  public void refresh() {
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
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(Color.parseColor("#" + colorHex));
    canvas.drawPath(path, paint);
  }
}
