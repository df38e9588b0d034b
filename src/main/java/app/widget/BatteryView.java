/*
 * Draws a battery gauge made of an outlined body, a row of ten slanted bars, a charging status
 * label and the percentage. The first ceil(level / 10) bars are drawn in the theme colour.
 * updateBattery reads the capacity and charging state into batteryLevel and statusText, and onDraw
 * only renders those fields, so a redraw must follow an update before it shows. After attachment a
 * WidgetRefreshTask tagged BATTERY is posted, and isAttached follows the window attach and detach
 * callbacks. All geometry derives from unit, one thirtieth of the widget width, fixed at
 * construction.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

import battery.BatteryUpdatable;
import colors.ColorUtils;
import common.AppUtils;
import paints.PaintFactory;

/**
 * Nothing in this class calls updateBattery itself, so fresh readings depend on calls from outside
 * the view.
 */
public final class BatteryView extends RelativeLayout implements BatteryUpdatable {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Pixel metrics are integers computed once in the constructor, so each division truncates, and
     * because the fields are final a resized widget keeps its first geometry.
     */
    public final int width, height, unit, halfWidth, halfHeight, bottomOffset, topOffset, smallOffset,
            mediumOffset, largeOffset, tick6, tick7, tick8, tick9, tick10, smallUnit, quarterWidth,
            eighthWidth;
    public Typeface typeface;
    /**
     * statusText starts empty, so no status label is visible until updateBattery runs;
     * chargingText and dischargingText are loaded once from resources, and batteryColorHex is
     * drawn with a "#" prefix.
     */
    public String batteryColorHex = "", statusText = "", chargingText = "", dischargingText = "";
    public final Path path;
    /**
     * Whole percent set by updateBattery; onDraw colours bars only for 1 to 100, so 0 or any
     * out-of-range value leaves all ten bars white.
     */
    public int batteryLevel;
    public float tapX;

    public final Paint linePaint;
    public final TextPaint labelPaint;
    public boolean isAttached = false;
    public final Context mContext;

    public BatteryView(int widgetWidth, int widgetHeight, Context context, Typeface typeface, String batteryColorHex) {
        super(context);
        this.mContext = context;
        this.width = widgetWidth;
        this.height = widgetHeight;
        // Example: a 300 px wide widget gives unit 10, halfWidth 150, quarterWidth 75, eighthWidth
        // 37 (150 / 4 truncated), bottomOffset 25, topOffset 40 and smallUnit 2.
        this.unit = widgetWidth / 30;
        this.batteryColorHex = batteryColorHex;
        this.typeface = typeface;
        this.halfWidth = widgetWidth / 2;
        this.halfHeight = widgetHeight / 2;
        this.bottomOffset = unit * 5 / 2;
        this.topOffset = unit * 4;
        this.smallOffset = unit * 2;
        this.mediumOffset = unit * 3;
        this.largeOffset = unit * 5;
        // Together with smallOffset, mediumOffset, topOffset and largeOffset, these multiples of
        // unit are the x starts of the gauge bars: bar n runs from unit * n to unit * (n + 1),
        // each shifted right by quarterWidth.
        this.tick6 = unit * 6;
        this.tick7 = unit * 7;
        this.tick8 = unit * 8;
        this.tick9 = unit * 9;
        this.tick10 = unit * 10;
        // A quarter unit pushes the outline's top and bottom edges outward: with unit 10 the top
        // sits at y 18 and the bottom at height - 18.
        this.smallUnit = unit / 4;
        this.quarterWidth = halfWidth / 2;
        this.eighthWidth = halfWidth / 4;
        this.path = new Path();
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes drawTextOnPath centre each label on its path's length instead of
        // starting at the path origin.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chargingText = context.getResources().getString(R.string.charging);
        dischargingText = context.getResources().getString(R.string.disCharging);
        this.setOnTouchListener(new WidgetTouchHandler(this, context, widgetWidth, widgetHeight, context, 1));
    }

    public final void updateBattery() {
        // Reads through the launcher's static current context, not this view's mContext; when that
        // is null the system lookup is skipped entirely.
        Context context = Launcher.currentContext;
        // The fallback of 50 remains when there is no context or the BatteryManager lookup throws,
        // so the gauge then shows five coloured bars and "50%".
        float batteryLevelPercentage = 50.0f;
        if (context != null) {
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryLevelPercentage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                // keep the default level
            }
        }
        // Values outside 1 to 100 pass through unchanged and colour no bars in onDraw.
        batteryLevel = (int) batteryLevelPercentage;
        // The status text is chosen independently of the capacity read, so it is still updated
        // when the fallback level is used.
        if(AppUtils.isCharging()){
            statusText = chargingText;
        }
        else{
            statusText = dischargingText;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // The first refresh runs 350 ms after attach; BATTERY selects which action the shared
        // runnable performs for this view.
        new Handler().postDelayed(new WidgetRefreshTask(this, WidgetRefreshTask.BATTERY), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint state is set on every draw because the same linePaint is reused for the outline,
        // the white bars and the coloured bars.
        linePaint.setDither(true);
        // Integer division: unit 10 gives a 1 px outline stroke.
        linePaint.setStrokeWidth(unit / 6);
        // The helpers receive the stroke style and the "#" prefix so the outline is stroked in the
        // battery colour.
        ColorUtils.applyColor(PaintFactory.withStyle(linePaint, Paint.Style.STROKE, "#"), batteryColorHex, linePaint);
        // The outline is an open five-point polyline: the top edge, a diagonal from the top middle
        // down to the right side at five eighths of the height, the right side, and the bottom
        // edge; the left side stays open. With width 300 the top runs from x 47 to 187 and the
        // right side sits at x 263.
        path.reset();
        path.moveTo(unit + eighthWidth, smallOffset - smallUnit);
        path.lineTo(halfWidth + eighthWidth, smallOffset - smallUnit);
        path.lineTo(width - eighthWidth, halfHeight + halfHeight / 4);
        path.lineTo(width - eighthWidth, height - smallOffset + smallUnit);
        path.lineTo(unit + eighthWidth, height - smallOffset + smallUnit);
        canvas.drawPath(path, linePaint);

        // All ten bars are first drawn white as empty slots; the coloured bars below are drawn
        // over the same coordinates.
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(unit / 2);
        // Each bar rises 1.5 units while moving one unit right; with width 300 the first runs from
        // (85, height - 25) to (95, height - 40) and the tenth ends at (185, height - 40).
        canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(tick7 + quarterWidth, height - bottomOffset, tick8 + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(tick8 + quarterWidth, height - bottomOffset, tick9 + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(tick9 + quarterWidth, height - bottomOffset, tick10 + quarterWidth,
                height - topOffset, linePaint);
        canvas.drawLine(tick10 + quarterWidth, height - bottomOffset, unit * 11 + quarterWidth,
                height - topOffset, linePaint);

        // Stroke width stays unit / 2, so each coloured bar exactly covers its white slot.
        ColorUtils.applyColor(new StringBuilder("#"), batteryColorHex, linePaint);
        // The branches pick ceil(level / 10) bars: 10 gives one, 55 gives six, 100 gives ten; the
        // level > 0 test in every branch keeps 0 and negatives out of all of them.
        if (batteryLevel > 0 && batteryLevel <= 10) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth,
                    height - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 20) {
            // Same coordinates as the white bars, with bottomOffset and topOffset written out
            // inline as unit * 5 / 2 and unit * 4.
            canvas.drawLine(unit + quarterWidth, height - unit * 5 / 2, smallOffset + quarterWidth,
                    height - unit * 4, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - unit * 5 / 2, mediumOffset + quarterWidth,
                    height - unit * 4, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 30) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height -
                    topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 40) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 50) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 60) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth, height - topOffset,
                    linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 70) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth, height - topOffset,
                    linePaint);
            canvas.drawLine(tick7 + quarterWidth, height - bottomOffset, tick8 + quarterWidth, height
                    - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 80) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth, height - topOffset,
                    linePaint);
            canvas.drawLine(tick7 + quarterWidth, height - bottomOffset, tick8 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick8 + quarterWidth, height - bottomOffset, tick9 + quarterWidth, height
                    - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 90) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth, height - topOffset,
                    linePaint);
            canvas.drawLine(tick7 + quarterWidth, height - bottomOffset, tick8 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick8 + quarterWidth, height - bottomOffset, tick9 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick9 + quarterWidth, height - bottomOffset, tick10 + quarterWidth, height
                    - topOffset, linePaint);
        } else if (batteryLevel > 0 && batteryLevel <= 100) {
            canvas.drawLine(unit + quarterWidth, height - bottomOffset, smallOffset + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(smallOffset + quarterWidth, height - bottomOffset, mediumOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(mediumOffset + quarterWidth, height - bottomOffset, topOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(topOffset + quarterWidth, height - bottomOffset, largeOffset + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(largeOffset + quarterWidth, height - bottomOffset, tick6 + quarterWidth,
                    height - topOffset, linePaint);
            canvas.drawLine(tick6 + quarterWidth, height - bottomOffset, tick7 + quarterWidth, height - topOffset,
                    linePaint);
            canvas.drawLine(tick7 + quarterWidth, height - bottomOffset, tick8 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick8 + quarterWidth, height - bottomOffset, tick9 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick9 + quarterWidth, height - bottomOffset, tick10 + quarterWidth, height
                    - topOffset, linePaint);
            canvas.drawLine(tick10 + quarterWidth, height - bottomOffset, unit * 11 + quarterWidth, height
                    - topOffset, linePaint);
        }
        // The status label is two units high and centred on a horizontal path from a third to
        // three quarters of the width; width 300 centres it at x 162.5 on the middle line.
        labelPaint.setTypeface(typeface);
        labelPaint.setTextSize(smallOffset);
        path.reset();
        path.moveTo(width / 3, halfHeight);
        path.lineTo(width - (width / 4), halfHeight);
        canvas.drawTextOnPath(statusText, path, 0, 0, labelPaint);


        // The percentage is three units high and centred between width / 15 and a quarter of the
        // width, x 20 to 75 for width 300; the vOffset of one unit drops it below the middle line.
        labelPaint.setTextSize(mediumOffset);
        path.reset();
        path.moveTo((width / 15), halfHeight);
        path.lineTo(width / 4, halfHeight);
        canvas.drawTextOnPath(batteryLevel + "%", path, 0, unit, labelPaint);
    }
}
