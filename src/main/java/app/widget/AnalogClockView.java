/*
 * Draws an analog clock face. The face has a ring of 60 one-degree ticks, a translucent arc
 * sweeping to the current second, a highlighted segment for that second, two outline circles, the
 * numerals 12, 3, 6 and 9, and hour, minute and second hands with tails. All sizes come from the
 * constructor's width and height. Each onDraw reads the time again through getHandAngles, which
 * fills handAngles; handDegrees refers to that same array. The color and typeface setters store
 * the value and redraw only while attached, and attaching creates a Handler and starts a
 * WidgetRefreshTask with CLOCK_TICK right away.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import styling.LabelStyleable;

public final class AnalogClockView extends RelativeLayout implements LabelStyleable {
  /**
   * Holds the second, minute and hour angles in degrees, clockwise from 12; getHandAngles fills
   * this array in place and returns it, so handDegrees is this same array rather than a copy.
   */
  public final float[] handAngles;
  public float[] handDegrees;
  public boolean attached = false;
  public String colorHex;

  public Typeface typeface;

  public Paint paint;
  public TextPaint textPaint;

  public int height, width, unit, hourHandLength,
      minuteHandLength, secondHandLength, margin, faceInset, centerX, centerY, innerInset,
      radius, hourTailLength, secondTailLength, minuteTailLength, ringWidth, currentSecond;

  public float handStartX, handStartY, endX, labelX;
  public Double angle;
  public RectF faceBounds;
  public Path textPath;

  public Handler runner;
  public WidgetRefreshTask refreshTask;
  public boolean detached = false;
  public int minutes, seconds;
  public Date now;
  public SimpleDateFormat secondFormat, minuteFormat, hourFormat;
  public float tapX;

  public AnalogClockView(int width, int height, Context context, Typeface typeface, String colorHex) {
    super(context);
    this.handAngles = new float[3];
    this.colorHex = colorHex;
    this.typeface = typeface;
    // With a zero width or height every size stays 0 and paint, faceBounds and textPath stay null,
    // so onDraw draws nothing; only the touch listener is set.
    if(width!=0&&height!=0){
    this.width = width;
    this.height = height;
    // Every size scales from unit = width / 30, with integer division dropping remainders; for
    // width 300 the unit is 10, so the second, minute and hour lengths are 40, 50 and 70, margin
    // is 5, faceInset 20, ringWidth 30 and innerInset 40.
    unit = width / 30;
    secondHandLength = unit * 4;
    minuteHandLength = unit * 5;
    hourHandLength = unit * 7;
    margin = unit / 2;
    faceInset = unit * 2;
    ringWidth = unit * 3;
    innerInset = secondHandLength;

    // radius comes from the smaller side; at 300 x 300 it is 150 - 5 = 145, so the tails are 145/5
    // = 29, 145/6 = 24 and 145/7 = 20.
    radius = 0;
    if (height < width) {
      radius = height / 2 - margin;
    }
    else {
      radius = width / 2 - margin;
    }
    hourTailLength = radius / 5;
    secondTailLength = radius / 6;
    minuteTailLength = radius / 7;
    centerX = width / 2;
    centerY = height / 2;

    faceBounds = new RectF();
    textPath = new Path();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    handDegrees = getHandAngles();
    }
    this.setOnTouchListener(new WidgetTouchHandler(this, context, width, height, context, 0));
  }

  // Angles in degrees of the second, minute and hour hands.
  private float[] getHandAngles() {
    now = Calendar.getInstance().getTime();
    // The angles change only once all three formats are assigned; otherwise the previous values,
    // initially 0, are returned, and a formatted value that is not an integer makes parseInt
    // throw.
    if (secondFormat != null && minuteFormat != null && hourFormat != null) {
      seconds = Integer.parseInt(secondFormat.format(now));
      minutes = Integer.parseInt(minuteFormat.format(now));
      int hours = Integer.parseInt(hourFormat.format(now));
      // Each second is 6 degrees, each second adds 0.1 to the minute hand and each minute adds 0.5
      // to the hour hand; at 3:20:30 the angles are 180, 123 and 100.
      handAngles[0] = seconds * 6;
      handAngles[1] = minutes * 6 + (seconds * 0.1f);
      handAngles[2] = hours * 30 + (minutes * 0.5f);
    }
    return handAngles;
  }

  @Override
  public void setColorCode(String colorHex) {
    this.colorHex = colorHex;
    // While detached the color is only stored and takes effect on the next draw.
    if (attached)
      invalidate();
  }

  @Override
  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public void refresh() {
  }

  @Override
  public void onAttachedToWindow() {
    // detached is cleared and attached is set before the tick task starts, and the task is run
    // inline rather than posted.
    detached = false;
    super.onAttachedToWindow();
    attached = true;
    runner = new Handler();
    refreshTask = new WidgetRefreshTask(this, WidgetRefreshTask.CLOCK_TICK);
    refreshTask.run();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    detached = true;
    attached = false;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (paint == null) {
      return;
    }
    // The time is read again on every draw, so the hands show the moment of the redraw.
    handDegrees = getHandAngles();
    paint.setColor(Color.parseColor("#" + colorHex));
    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.DKGRAY);
    paint.setStrokeWidth(ringWidth);
    faceBounds.set(faceInset, faceInset, width - faceInset, height - faceInset);
    // Canvas arcs start at 3 o'clock and run clockwise, so -90 points at 12; each tick is a
    // 1-degree arc starting 0.5 degrees before its mark, which centres it on the mark.
    for (int i = 0; i < 60; i++) {
      canvas.drawArc(faceBounds, (i * 6) + -30 - 60.5f, 1, false, paint);
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(ringWidth);
    // The alpha byte in front of colorHex makes this arc translucent, which works only while
    // colorHex holds six hex digits; the arc sweeps from 12 by the second angle, for example 180
    // degrees at 30 seconds.
    paint.setColor(Color.parseColor("#4D" + colorHex));
    canvas.drawArc(faceBounds, -30 - 60.5f, handDegrees[0], false, paint);
    // This second is read separately from handDegrees, so at a second boundary the 6-degree
    // highlight can run one step ahead of the sweep.
    currentSecond = Integer.parseInt(android.text.format.DateFormat.format("s", Calendar.getInstance()).toString());
    paint.setColor(Color.parseColor("#" + colorHex));
    canvas.drawArc(faceBounds, (currentSecond * 6) - 90, 6, false, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(unit / 4);
    paint.setColor(Color.parseColor("#" + colorHex));
    // faceBounds is reused, first for the outer outline at margin and then for the inner one at
    // innerInset, each a full circle stroked at unit / 4.
    faceBounds.set(margin, margin, width - margin, height - margin);
    canvas.drawArc(faceBounds, 0, 360, false, paint);
    faceBounds.set(innerInset, innerInset, width - innerInset, height - innerInset);
    canvas.drawArc(faceBounds, 0, 360, false, paint);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(ringWidth);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.WHITE);
    textPaint.setTypeface(typeface);

    textPath.reset();
    // faceBounds is now the inner circle; an 18-degree arc centred on 271 degrees
    // places "12" near the top.
    textPath.addArc(faceBounds, 262, 18);
    canvas.drawTextOnPath("12", textPath, 0, (3 * innerInset / 4) + margin, textPaint);
    // The numerals put sin on x and cos on y with screen y pointing down, so angle 0 lands below
    // the centre (6), PI/2 to the right (3) and 3PI/2 to the left (9), each radius - innerInset
    // away (105 in the 300 example), then shifted by fixed offsets.
    angle = 0.0;
    labelX = (float) (centerX + (radius - innerInset) * Math.sin(angle));
    float labelY = (float) (centerY + (radius - innerInset) * Math.cos(angle));
    canvas.drawText("6", labelX, labelY - unit, textPaint);
    angle = Math.PI/2;
    labelX = (float) (centerX + (radius - innerInset) * Math.sin(angle));
    labelY = (float) (centerY + (radius - innerInset) * Math.cos(angle));
    canvas.drawText("3", labelX - ringWidth * 2 / 3, labelY + 3 * margin, textPaint);
    angle = 3 * Math.PI/2;
    labelX = (float) (centerX + (radius - innerInset) * Math.sin(angle));
    labelY = (float) (centerY + (radius - innerInset) * Math.cos(angle));
    canvas.drawText("9", labelX + innerInset / 2, labelY + 3 * margin, textPaint);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(6);
    // Hands use angle = 180 - degrees, so 0 degrees gives sin 0 and cos -1 and points straight up,
    // while 90 points right; the tip reaches radius - hourHandLength (75 in the 300 example), so a
    // larger length field gives a shorter hand.
    angle = (180 - handDegrees[2]) * Math.PI / 180;
    handStartX = centerX;
    handStartY = centerY;
    endX = (float) (centerX + (radius - hourHandLength) * Math.sin(angle));
    float endY = (float) (centerY + (radius - hourHandLength) * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    angle = (180 - handDegrees[2]) * Math.PI / 180;
    // Subtracting the same direction vector draws the tail past the centre, opposite the tip.
    endX = (float) (centerX - hourTailLength * Math.sin(angle));
    endY = (float) (centerY - hourTailLength * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    paint.setStrokeWidth(4);
    angle = (180 - handDegrees[1]) * Math.PI / 180;
    endX = (float) (centerX + (radius - minuteHandLength) * Math.sin(angle));
    endY = (float) (centerY + (radius - minuteHandLength) * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    angle = (180 - handDegrees[1]) * Math.PI / 180;
    endX = (float) (centerX - minuteTailLength * Math.sin(angle));
    endY = (float) (centerY - minuteTailLength * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    paint.setStrokeWidth(3);
    angle = (180 - handDegrees[0]) * Math.PI / 180;
    endX = (float) (centerX + (radius - secondHandLength) * Math.sin(angle));
    endY = (float) (centerY + (radius - secondHandLength) * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    angle = (180 - handDegrees[0]) * Math.PI / 180;
    endX = (float) (centerX - secondTailLength * Math.sin(angle));
    endY = (float) (centerY - secondTailLength * Math.cos(angle));
    canvas.drawLine(handStartX, handStartY, endX, endY, paint);
    // The black disc of radius 3 units hides the hand roots, and the colored dot and the ring of
    // the same radius are then drawn over it.
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(centerX, centerY, unit * 3, paint);

    paint.setColor(Color.parseColor("#" + colorHex));
    canvas.drawCircle(centerX, centerY, unit, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(margin);
    canvas.drawCircle(centerX, centerY, ringWidth, paint);
  }
}
