/*
 * Draws the seven weekdays as initials and small circles on the upper half of a ring centred at
 * the bottom middle of the view, marking today's circle with an extra fill. It also draws the day
 * of the month at the bottom left and the weekday name at the bottom right. updateDate stores the
 * three strings that onDraw reads but does not redraw, and until it runs onDraw shows empty text
 * and no marked day. After attachment a WidgetRefreshTask tagged DATE is posted, and isAttached
 * follows the attach and detach callbacks.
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
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.R;

import common.AppUtils;
import common.PreferenceStore;
import sizeutil.SizeUtils;
import colors.ColorUtils;
import date.DateUpdatable;
import paints.PaintFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WeekRingView extends RelativeLayout implements DateUpdatable {
    public static final int DEFAULT_VALUE = 0;

    public final int width, height, smallUnit, unit, centerX, outerRadius, textBottomOffset, textSideOffset,
            leftMargin;
    public int currentRadius;

    /**
     * Hex colour without "#", since every use prepends it; Color.parseColor in onDraw throws
     * IllegalArgumentException for a malformed value.
     */
    public String colorHex = "00FF00";
    public Typeface typeface;
    public final RectF arcRect;
    public final Path arcPath;
    public final Paint linePaint;
    /**
     * Three-letter English abbreviations indexed Sunday to Saturday, parallel to dayInitials;
     * index i also fixes that day's angle on the ring.
     */
    public final String[] dayNamesFull = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    public final String[] dayInitials = {"S", "M", "T", "W", "T", "F", "S"};
    public String weekdayShort = "";
    public String dayOfMonth = "";
    public String weekdayFull = "";
    public boolean isAttached = false;
    public double angleDegrees;
    public float tapX, tapY, dotX, dotY;

    public WeekRingView(Context context, String colorHex, int width, int height, Typeface typeface) {
        super(context);
        this.width = width;
        this.height = height;
        // smallUnit scales with width and unit with height, so text and circle sizes mix both
        // dimensions.
        this.smallUnit = width / 60;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.unit = height / 30;
        this.centerX = width / 2;

        // The ring radius is two thirds of half the width: width 300 gives centerX 150 and
        // outerRadius 100.
        this.outerRadius = centerX - centerX / 3;
        this.textBottomOffset = height / 10;
        this.textSideOffset = width / 4;
        this.leftMargin = width / 15;
        this.arcRect = new RectF();
        this.arcPath = new Path();
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.setOnTouchListener(new WidgetTouchHandler(this, context, height, width, context, 2));
    }

    public final void updateDate() {
        // The English formatter keeps weekdayShort comparable with the English names in
        // dayNamesFull, whatever the device locale; the full name is in the device language.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat weekShortFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat dayNumberFormat = new SimpleDateFormat("dd", Locale.getDefault());
        Date todayDate = Calendar.getInstance().getTime();
        // Under the "en" language preference the full name is cut to its first three letters; any
        // other preference keeps the full localised name.
        if (PreferenceStore.instance.getString(R.string.pref_key__language_code, "").equals("en")) {
            String dayFull = AppUtils.capitalize(dayFormat.format(todayDate.getTime()));
            if (dayFull.length() >= 3) {
                dayFull = dayFull.substring(0, 3);
            }
            weekdayFull = dayFull;
        } else {
            weekdayFull = AppUtils.capitalize(dayFormat.format(todayDate.getTime()));
        }
        Date todayShort = Calendar.getInstance().getTime();
        weekdayShort = weekShortFormat.format(todayShort.getTime());
        todayShort = Calendar.getInstance().getTime();
        // The "dd" pattern pads to two digits, so the 5th becomes "05".
        dayOfMonth = dayNumberFormat.format(todayShort.getTime());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        new Handler().postDelayed(new WidgetRefreshTask(this, WidgetRefreshTask.DATE), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePaint.setStrokeWidth(smallUnit * 3);
        ColorUtils.applyColor(PaintFactory.withStyle(linePaint, Paint.Style.STROKE, "#"), colorHex, linePaint);
        linePaint.setTextSize(SizeUtils.scaledSize(unit, 3, 4, unit));
        linePaint.setStrokeWidth(smallUnit / 6);

        for (int i = 0; i < 7; i++) {
            // Only the entry equal to weekdayShort gets the filled marker; both branches otherwise
            // draw the same initial and outline.
            if (weekdayShort.equals(dayNamesFull[i])) {
                arcPath.reset();
                currentRadius = outerRadius + unit;

                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setTextAlign(Paint.Align.CENTER);
                linePaint.setColor(Color.WHITE);
                linePaint.setTypeface(typeface);

                // The ring's centre is (centerX, height), so only the part above the bottom edge
                // is visible; the initials sit one unit outside the dot radius.
                arcRect.set(centerX - currentRadius, height - currentRadius, centerX + currentRadius, height +
                        currentRadius);
                // Canvas angles run clockwise from the positive x axis with y pointing down, so
                // the arcs from 200 to 340 degrees span the upper half: Sunday starts at 200 and
                // Saturday ends at 340. The vOffset of 20 px moves each initial from its arc
                // toward the centre.
                arcPath.addArc(arcRect, 200 + i * 20, 20);
                canvas.drawTextOnPath(dayInitials[i], arcPath, 0, 20, linePaint);

                currentRadius = outerRadius;

                linePaint.setColor(Color.parseColor("#" + colorHex));
                // Each dot sits in the middle of its 20-degree arc; Wednesday (i = 3) lands at 270
                // degrees, straight above the centre, at (150, height - 100) for width 300.
                angleDegrees = 210 + i * 20;
                dotX = (float) Math.cos(Math.toRadians(angleDegrees)) * currentRadius + centerX;
                dotY = (float) Math.sin(Math.toRadians(angleDegrees)) * currentRadius + height;
                linePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(dotX, dotY, unit * 3 / 2.0f, linePaint);

                // Today's dot gets a second pass, a fill in a "#4D"-prefixed form of colorHex over
                // the outline; the stroke style is restored afterwards for the days that follow.
                ColorUtils.applyColor(PaintFactory.withStyle(linePaint, Paint.Style.FILL, "#4D"), colorHex, linePaint);
                canvas.drawCircle(dotX, dotY, unit * 3 / 2.0f, linePaint);

                ColorUtils.applyColor(PaintFactory.withStyle(linePaint, Paint.Style.STROKE, "#"), colorHex, linePaint);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                arcPath.reset();
                currentRadius = outerRadius + unit;

                linePaint.setTextAlign(Paint.Align.CENTER);
                linePaint.setColor(Color.WHITE);
                linePaint.setTypeface(typeface);

                arcRect.set(centerX - currentRadius, height - currentRadius, centerX + currentRadius, height +
                        currentRadius);
                arcPath.addArc(arcRect, 200 + i * 20, 20);
                canvas.drawTextOnPath(dayInitials[i], arcPath, 0, 20, linePaint);

                currentRadius = outerRadius;

                linePaint.setColor(Color.parseColor("#" + colorHex));
                angleDegrees = 210 + i * 20;
                dotX = (float) Math.cos(Math.toRadians(angleDegrees)) * currentRadius + centerX;
                dotY = (float) Math.sin(Math.toRadians(angleDegrees)) * currentRadius + height;
                linePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(dotX, dotY, (unit * 3 / 2), linePaint);
            }
        }

        // The text paint is reset here because the loop leaves it in the ring's colour and stroke
        // style; centre alignment from the loop still applies, so with width 300 the day number
        // centres at x 47.5 between 20 and 75.
        linePaint.setTextSize(smallUnit * 4);
        linePaint.setColor(Color.WHITE);
        linePaint.setTypeface(typeface);
        linePaint.setStyle(Paint.Style.FILL);

        // Draw day number
        arcPath.reset();
        arcPath.moveTo(leftMargin, height - textBottomOffset);
        arcPath.lineTo(textSideOffset, height - textBottomOffset);
        canvas.drawTextOnPath(dayOfMonth, arcPath, 0, 0, linePaint);

        // Draw weekday
        arcPath.reset();
        // The weekday path mirrors the day-number path on the right, running from width -
        // textSideOffset to width - leftMargin, x 225 to 280 for width 300.
        arcPath.moveTo(width - textSideOffset, height - textBottomOffset);
        arcPath.lineTo(width - leftMargin, height - textBottomOffset);
        canvas.drawTextOnPath(weekdayFull, arcPath, 0, 0, linePaint);
    }
}
