/*
 * Draws a circular temperature gauge with a readout centred in the view and a 160-degree scale on
 * the ring's right side. The scale has major and minor ticks and numeric labels chosen by unit,
 * plus a translucent arc whose sweep from the 3 o'clock mark is proportional to the temperature.
 * Further rings, bands and a closing circle are stacked inward. updateData calls updateTemperature
 * to copy unit and temperature from the preference store and to build the readout text, then
 * invalidates while attached; the colour and typeface setters follow the same attached check. All
 * geometry comes from screenWidth through sizeBlock. onDraw resets ringRadius from centerX each
 * frame and then steps it inward ring by ring.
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
import touch.TouchHandler;
import ui.Refreshable;

public final class TemperatureGauge extends RelativeLayout implements Refreshable {

    public String unit;
    public int temperature;
    public String temperatureText;

    public boolean attached;
    public final PreferenceStore prefStore;

    public Typeface typeface;
    public String colorHex;

    public float scale;

    public final RectF rectF;
    public final Path arcPath;
    public final Paint paint;
    public final TextPaint textPaint;
    public final int width, height, centerX, centerY, sizeBlock, thinStroke, thickStroke, wideStroke;
    public int ringRadius;
    public static final int ZERO = 0;

    public TemperatureGauge(Context context, String colorHex, int screenWidth, int screenHeight, Typeface typeface, PreferenceStore prefStore) {
        super(context);
        unit = "";
        temperatureText = "";

        attached = false;
        this.width = screenWidth;
        this.height = screenHeight;
        // Example: screenWidth 600 gives sizeBlock 10, centerX 300, thinStroke 2, thickStroke 20
        // and wideStroke 40; these numbers are reused in the comments below.
        this.sizeBlock = screenWidth / 60;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.prefStore = prefStore;
        this.thinStroke = sizeBlock / 4;
        this.thickStroke = sizeBlock * 2;
        this.wideStroke = sizeBlock * 4;

        arcPath = new Path();
        rectF = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(sizeBlock / 8);

        setOnTouchListener(new TouchHandler(this, context, screenWidth, screenHeight, 1));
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

    }

    @Override
    public void updateData() {
        updateTemperature();
        if (attached) {
            invalidate();
        }
    }

    /**
     * A unit of "C", in any case, shows the stored temperature unchanged; any other unit shows the
     * value from AppUtils.convertTemperature. For example, 21 with unit "C" gives "21°C".
     */
    public void updateTemperature() {
        unit = prefStore.getUnit();
        temperature = prefStore.getTemperature();

        if ("C".equalsIgnoreCase(unit)) {
            temperatureText = temperature + "\u00b0" + unit;
        } else {
            temperatureText = AppUtils.convertTemperature(temperature) + "\u00b0" + unit;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Redraws 350 ms after attach, on the looper of the thread that attached the view, so
        // values set while detached appear.
        new Handler().postDelayed(this::invalidate, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Scratch fields for onDraw: the start angle of each tick, the value arc's sweep and the
     * radius of each tick ring. Each is reassigned before use in every frame, so nothing carries
     * over between draws.
     */
    public float arcStartAngle;
    public float sweep;
    public int tickRadius;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset every frame because the rest of onDraw only subtracts from ringRadius; without
        // this line the rings would shrink on each redraw. With centerX 300 this gives 225.
        ringRadius = centerX - (centerX / 4);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(thinStroke);
        paint.setStyle(Paint.Style.STROKE);

        textPaint.setTypeface(typeface);
        textPaint.setTextSize((sizeBlock * 7) / 2);
        arcPath.reset();
        // Centres the readout. x subtracts half the measured width. Because ascent is negative,
        // subtracting (descent + ascent)/2 lowers the baseline by half the glyph height: ascent
        // -30 and descent 8 give centerY + 11.
        canvas.drawText(temperatureText, centerX - (int) (textPaint.measureText(temperatureText) / 2), (int) (centerY - (textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        arcPath.moveTo(centerX - thickStroke - sizeBlock, centerY + sizeBlock);
        arcPath.lineTo(centerX + thickStroke * 2, centerY + sizeBlock);

        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Angles are in degrees, clockwise from 3 o'clock. Starting at 280 and sweeping 160 ends
        // at 80 (440), so the scale outline runs through the right side of the ring.
        canvas.drawArc(rectF, 280, 160, false, paint);

        tickRadius = ringRadius - sizeBlock;
        paint.setStrokeWidth(thickStroke);
        rectF.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        arcStartAngle = 280;
        // Nine major ticks 20 degrees apart at 280, 300 and so on up to 440, which covers both
        // ends of the scale. Each tick is a 1-degree arc with a thick stroke, so it reads as a
        // radial bar (tick radius 215 in the example).
        for (int i = 0; i < 9; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 20;
        }

        tickRadius = ringRadius - (sizeBlock / 2);
        paint.setStrokeWidth(sizeBlock);
        rectF.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        arcStartAngle = 280;
        // Forty-eight minor ticks 3.33 degrees apart on a ring 5 pixels further out. The compound
        // += narrows 3.33 to float, and the last tick starts near 436.5, just inside the scale
        // end.
        for (int i = 0; i < 48; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 3.33;
        }

        // Prefixing "4D" to a six-digit colour forms an #AARRGGBB string, so this paint draws the
        // same hue translucent. This needs colorHex to be exactly six hex digits for parseColor to
        // accept both forms.
        paint.setColor(Color.parseColor("#" + "4D" + colorHex));
        paint.setStrokeWidth(wideStroke);
        ringRadius = ringRadius - thickStroke;
        // the sweep covers at most 80 degrees either side of zero
        if (unit.equalsIgnoreCase("C")) {
            if (temperature > 60) {
                sweep = 80;
            } else if (temperature < -60) {
                sweep = -80;
            } else {
                // Integer arithmetic maps the ±60 range to ±80 degrees before the float
                // assignment, truncating toward zero: 30 gives 40, -45 gives -60, and 1 gives 1.
                sweep = (temperature * 80) / 60;
            }
        } else {
            int temperatureF = AppUtils.convertTemperature(temperature);
            if (temperatureF > 120) {
                sweep = 80;
            } else if (temperatureF < -120) {
                sweep = -80;
            } else {
                // Same mapping with ±120 limits, applied to the value from
                // AppUtils.convertTemperature: 60 gives 40 and -90 gives -60.
                sweep = (temperatureF * 80) / 120;
            }
        }
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Starts at 360, the 3 o'clock mark near where the "0" label begins. A positive sweep runs
        // clockwise toward the bottom end of the scale; a negative sweep runs counter-clockwise
        // toward the top end (radius 205 in the example).
        canvas.drawArc(rectF, 360, sweep, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        arcStartAngle = 280;
        // Full-colour caps at 280 and 440 mark the two limits a clamped sweep can reach.
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 160;
        }
        paint.setStrokeWidth(thinStroke);
        ringRadius = ringRadius - thickStroke;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 280, 160, false, paint);

        // Two 50-degree arcs on the left, 90 to 140 and 220 to 270, get three long ticks each (25
        // degrees apart) and ten short ticks each (5 degrees apart) from the loops below.
        canvas.drawArc(rectF, 90, 50, false, paint);
        canvas.drawArc(rectF, 220, 50, false, paint);

        tickRadius = ringRadius + sizeBlock;
        paint.setStrokeWidth(thickStroke);
        rectF.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        arcStartAngle = 90;
        for (int i = 0; i < 3; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 25;
        }
        arcStartAngle = 220;
        for (int i = 0; i < 3; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 25;
        }

        tickRadius = ringRadius + (sizeBlock / 2);
        paint.setStrokeWidth(sizeBlock);
        rectF.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        arcStartAngle = 90;
        for (int i = 0; i < 10; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 5;
        }
        arcStartAngle = 220;
        for (int i = 0; i < 10; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 5;
        }

        ringRadius = ringRadius - (thickStroke);
        textPaint.setTextSize(thickStroke);

        // Labels sit thickStroke inside the inner scale ring (radius 165 in the example) on
        // 20-degree paths that start a few degrees before each major tick. Text alignment is never
        // set, so it stays at the default left and each label begins at the start of its path.
        // Only the unit decides which set is drawn.
        if (unit.equalsIgnoreCase("C")) {
            arcPath.reset();
            rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
            arcPath.addArc(rectF, 278, 20);
            canvas.drawTextOnPath("-60", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 298, 20);
            canvas.drawTextOnPath("-45", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 318, 20);
            canvas.drawTextOnPath("-30", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 338, 20);
            canvas.drawTextOnPath("-15", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 358, 20);
            canvas.drawTextOnPath("0", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 18, 20);
            canvas.drawTextOnPath("15", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 38, 20);
            canvas.drawTextOnPath("30", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 58, 20);
            canvas.drawTextOnPath("45", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 76, 20);
            canvas.drawTextOnPath("60", arcPath, 0, 0, textPaint);
        } else {
            arcPath.reset();
            rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
            arcPath.addArc(rectF, 278, 20);
            canvas.drawTextOnPath("-120", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 298, 20);
            canvas.drawTextOnPath("-90", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 318, 20);
            canvas.drawTextOnPath("-60", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 338, 20);
            canvas.drawTextOnPath("-30", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 358, 20);
            canvas.drawTextOnPath("0", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 18, 20);
            canvas.drawTextOnPath("30", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 38, 20);
            canvas.drawTextOnPath("60", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 56, 20);
            canvas.drawTextOnPath("90", arcPath, 0, 0, textPaint);

            arcPath.reset();
            arcPath.addArc(rectF, 75, 20);
            canvas.drawTextOnPath("120", arcPath, 0, 0, textPaint);
        }

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(thinStroke);
        paint.setStyle(Paint.Style.STROKE);
        // From here on, each ring steps sizeBlock or thickStroke inward, pairing translucent wide
        // bands with full-colour 1-degree caps and thin outlines. In the example the radii are
        // 155, 145, 135, 125, 105, 85 and 65.
        ringRadius = ringRadius - sizeBlock;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 140, 30, false, paint);
        canvas.drawArc(rectF, 180, 50, false, paint);

        paint.setColor(Color.parseColor("#" + "4D" + colorHex));
        paint.setStrokeWidth(thickStroke);
        ringRadius = ringRadius - sizeBlock;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 140, 30, false, paint);
        canvas.drawArc(rectF, 180, 50, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(thickStroke);
        // Caps at both ends of each band drawn just above: 140 and 170, then 180 and 230.
        arcStartAngle = 140;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 30;
        }
        arcStartAngle = 180;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 50;
        }

        paint.setStrokeWidth(thinStroke);
        canvas.drawArc(rectF, 90, 55, false, paint);
        canvas.drawArc(rectF, 220, 50, false, paint);

        paint.setColor(Color.parseColor("#" + "4D" + colorHex));
        paint.setStrokeWidth(thickStroke);
        ringRadius = ringRadius - sizeBlock;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 90, 55, false, paint);
        canvas.drawArc(rectF, 220, 50, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        // Caps for the 55- and 50-degree bands: 90 and 145, then 220 and 270.
        arcStartAngle = 90;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 55;
        }
        arcStartAngle = 220;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 50;
        }


        paint.setStrokeWidth(thinStroke);
        canvas.drawArc(rectF, 140, 30, false, paint);
        canvas.drawArc(rectF, 180, 50, false, paint);

        ringRadius = ringRadius - sizeBlock;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 90, 55, false, paint);
        canvas.drawArc(rectF, 220, 50, false, paint);

        ringRadius = ringRadius - thickStroke;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Arcs from 90 to 270 and from 290 to 430 leave 20-degree gaps near the top and the bottom
        // of the ring.
        canvas.drawArc(rectF, 90, 180, false, paint);
        canvas.drawArc(rectF, 290, 140, false, paint);

        paint.setColor(Color.parseColor("#" + "4D" + colorHex));
        paint.setStrokeWidth(wideStroke);
        ringRadius = ringRadius - thickStroke;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 90, 180, false, paint);
        canvas.drawArc(rectF, 290, 140, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        arcStartAngle = 90;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 180;
        }
        arcStartAngle = 290;
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(rectF, arcStartAngle, 1, false, paint);
            arcStartAngle += 140;
        }

        paint.setStrokeWidth(thinStroke);
        ringRadius = ringRadius - thickStroke;
        rectF.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(rectF, 90, 180, false, paint);
        canvas.drawArc(rectF, 290, 140, false, paint);
        // Closes the gauge with a full circle at the last radius (65 in the example), still using
        // the thin stroke and full colour set above.
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
    }
}
