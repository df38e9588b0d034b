/*
 * Draws a 50-degree fan anchored at the view's bottom-right corner that shows two temperature
 * ranges. Two concentric arcs are joined by three radial lines, and day labels and range strings
 * lie on arcs further out, each item covering one half of the fan. updateRanges copies the unit
 * and the four range bounds from the preference store, gets the day labels from AppUtils.dayLabel,
 * and formats the two range strings. updateData and onLocaleChanged both call updateRanges and
 * then invalidate while attached. onDraw reads these fields without changing them, so every text
 * stays empty until one of those two callbacks has run.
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

import common.AppUtils;
import common.PreferenceStore;
import ui.Refreshable;

public final class TemperatureRangeView extends RelativeLayout implements Refreshable {
    public String unit;
    public String firstLabel;
    public String secondLabel;

    public int rangeMin;
    public int rangeMax;
    public int rangeMin2;
    public int rangeMax2;
    public String firstRangeText;
    public String secondRangeText;
    public final PreferenceStore weatherData;

    public boolean attached;

    public Typeface typeface;
    public String colorHex;

    public final RectF rectF;
    public final Path path;
    public final Paint paint;
    public final TextPaint textPaint;
    public final int width, height, centerX, radius, sizeBlock;
    public int currentRadius;
    public float startX, startY, endX;
    public double angle;

    public TemperatureRangeView(Context context, String colorHex, int screenWidth, int screenHeight, Typeface typeface, PreferenceStore prefStore) {
        super(context);
        unit = "";
        firstLabel = "";
        secondLabel = "";
        firstRangeText = "";
        secondRangeText = "";
        attached = false;
        this.width = screenWidth;
        this.height = screenHeight;
        this.sizeBlock = screenWidth / 30;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.centerX = width / 2;
        // With the centre on the bottom-right corner, the top of the inner arc (straight up from
        // the corner) lies sizeBlock below the view's top edge; sizeBlock is screenWidth / 30.
        this.radius = height - sizeBlock;
        this.weatherData = prefStore;

        path = new Path();
        rectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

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
        // AppUtils.dayLabel is called with 1 for the first half of the fan and 2 for the second.
        firstLabel = AppUtils.dayLabel(1);
        secondLabel = AppUtils.dayLabel(2);
        updateRanges();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void updateData() {
        updateRanges();
        if (attached) {
            invalidate();
        }
    }

    public void updateRanges() {
        unit = weatherData.getUnit();
        weatherData.getTemperature();
        firstLabel = AppUtils.dayLabel(1);
        secondLabel = AppUtils.dayLabel(2);
        rangeMin = weatherData.getRangeMin();
        rangeMax = weatherData.getRangeMax();
        rangeMin2 = weatherData.getRangeMin2();
        rangeMax2 = weatherData.getRangeMax2();

        // Example: unit "c" with rangeMin 12 and rangeMax 20 gives "12 - 20°c", keeping the unit's
        // case. Any other unit passes each bound through AppUtils.convertTemperature first.
        if ("C".equalsIgnoreCase(unit)) {
            firstRangeText = rangeMin + " - " + rangeMax + "\u00b0" + unit;
            secondRangeText = rangeMin2 + " - " + rangeMax2 + "\u00b0" + unit;
        } else {
            firstRangeText = AppUtils.convertTemperature(rangeMin) + " - " + AppUtils.convertTemperature(rangeMax) + "\u00b0" + unit;
            secondRangeText = AppUtils.convertTemperature(rangeMin2) + " - " + AppUtils.convertTemperature(rangeMax2) + "\u00b0" + unit;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Redraws 350 ms after attach, so ranges loaded while detached appear.
        new Handler().postDelayed(this::invalidate, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(sizeBlock / 6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));

        // arcs and lines are centred on the bottom-right corner of the view
        rectF.set(width - radius, height - radius, width + radius, height + radius);
        // The inner arc spans 220 to 270 degrees, the upper-left direction from the corner. The
        // outer arc then sits at centerX + 4*sizeBlock; with width 600 and height 300 that gives
        // sizeBlock 20, radius 280 and currentRadius 380.
        canvas.drawArc(rectF, 220, 50, false, paint);
        currentRadius = centerX + sizeBlock * 4;

        rectF.set(width - currentRadius, height - currentRadius, width + currentRadius, height + currentRadius);
        canvas.drawArc(rectF, 220, 50, false, paint);

        // Each line is a radial spoke from the inner arc to the outer arc. cos and sin of the
        // angle, in radians as Math.cos and Math.sin take it, are scaled by each radius and offset
        // by the corner point (width, height).
        angle = 3.839724354387525;
        startX = (float) Math.cos(angle) * radius + width;
        startY = (float) Math.sin(angle) * radius + height;
        endX = (float) Math.cos(angle) * (currentRadius) + width;
        float endY = (float) Math.sin(angle) * (currentRadius) + height;
        canvas.drawLine(startX, startY, endX, endY, paint);

        // The middle spoke uses a heavier sizeBlock/4 stroke; the width goes back to sizeBlock/6
        // for the third spoke.
        paint.setStrokeWidth(sizeBlock / 4);
        angle = 4.71238898038469;
        startX = (float) Math.cos(angle) * radius + width;
        startY = (float) Math.sin(angle) * radius + height;
        endX = (float) Math.cos(angle) * (currentRadius) + width;
        endY = (float) Math.sin(angle) * (currentRadius) + height;
        canvas.drawLine(startX, startY, endX, endY, paint);

        paint.setStrokeWidth(sizeBlock / 6);
        angle = 4.276056667386107;
        startX = (float) Math.cos(angle) * radius + width;
        startY = (float) Math.sin(angle) * radius + height;
        endX = (float) Math.cos(angle) * (currentRadius) + width;
        endY = (float) Math.sin(angle) * (currentRadius) + height;
        canvas.drawLine(startX, startY, endX, endY, paint);

        textPaint.setStrokeWidth(sizeBlock / 8);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(sizeBlock * 2);

        // Labels ride an arc 2*sizeBlock beyond the outer arc (420 in the example). With CENTER
        // alignment and zero offsets, each label is centred on its 25-degree path: the first on
        // 220 to 245, the second on 245 to 270.
        currentRadius = currentRadius + sizeBlock * 2;
        path.reset();
        rectF.set(width - currentRadius, height - currentRadius, width + currentRadius, height + currentRadius);
        path.addArc(rectF, 220, 25);
        canvas.drawTextOnPath(firstLabel, path, 0, 0, textPaint);

        path.reset();
        path.addArc(rectF, 245, 25);
        canvas.drawTextOnPath(secondLabel, path, 0, 0, textPaint);

        // The range strings sit a further 4*sizeBlock out (500 in the example), split into the
        // same two halves as the day labels above.
        currentRadius = currentRadius + sizeBlock * 4;
        paint.setTextSize(sizeBlock * 2);

        path.reset();
        rectF.set(width - currentRadius, height - currentRadius, width + currentRadius, height + currentRadius);
        path.addArc(rectF, 220, 25);
        canvas.drawTextOnPath(firstRangeText, path, 0, 0, textPaint);

        path.reset();
        path.addArc(rectF, 245, 25);
        canvas.drawTextOnPath(secondRangeText, path, 0, 0, textPaint);
    }
}
