/*
 * Shows the current time in white, refreshing about once a second while the view is in a window.
 * onAttachedToWindow starts a Handler loop that first runs 350 ms after attach, then reposts
 * itself every 1000 ms. Each run calls updateTime, which picks 24- or 12-hour patterns from the
 * system setting and formats the shared Calendar into timeText and amPmText. onDraw paints
 * timeText on the left and amPmText on the right along one reused Path.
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
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import clock.Tickable;
import app.paths.PathUtil;

public final class TimeView extends RelativeLayout implements Tickable
{
    public static final int DEFAULT_MODE = 0;
    public final Context context;
    public final int width, height, unit;
    public Calendar calendar;
    public String timeText = "", amPmText = "", timeFormat = "", amPmFormat = "";
    public final TextPaint textPaint;
    public float tapX;
    public Typeface typeface;
    public final Path textPath;
    public boolean attached = false;

    public TimeView(int width, int height, final Context context, Typeface typeface)
    {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        unit = width/30;

        this.typeface = typeface;

        textPath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        setOnTouchListener(new WidgetTouchHandler(TimeView.this,context,width, height, context, 4));
    }

    public void updateTime()
    {
        // The Calendar is created on the first update and reused afterwards. setTimeInMillis sets
        // it to the current time on every call.
        if(calendar==null) calendar = Calendar.getInstance();

        if(DateFormat.is24HourFormat(context))
        {
            timeFormat = "HH:mm";
            // In 24-hour mode the pattern is empty, so amPmText becomes empty and nothing is drawn
            // on the right.
            amPmFormat = "";
        }
        else
        {
            timeFormat = "hh:mm";
            amPmFormat = "aa";
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeText  = DateFormat.format(timeFormat,calendar).toString();
        amPmText  = DateFormat.format(amPmFormat,calendar).toString();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attached = true;
        // The loop stops itself. After detach, the next run still updates the text but sees
        // attached false and neither invalidates nor reposts.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                updateTime();
                if(attached)
                {
                    invalidate();
                    new Handler().postDelayed(this,1000);
                }
            }
        },350);
    }

    @Override
    public void onDetachedFromWindow()
    {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // Text size is 60% of the height, for example 60 for height 100.
        textPaint.setTextSize(60*height/100);

        // PathUtil.startY empties the path (it still holds the last AM/PM segment) and gives the
        // start y, two thirds of the height.
        textPath.moveTo(0,PathUtil.startY(textPath,height,2,3));
        textPath.lineTo(27*width/100,2*height/3);
        // The time is centred on the first 27% of the width. The positive offset of 18% of the
        // height moves it below the baseline, which sits at two thirds of the height.
        canvas.drawTextOnPath(timeText,textPath,0,18*height/100,textPaint);

        // The AM/PM segment spans the last 27% of the width on the same baseline. It is left in
        // the path for the next onDraw to clear.
        textPath.reset();
        textPath.moveTo(width-27*width/100,2*height/3);
        textPath.lineTo(width,2*height/3);
        canvas.drawTextOnPath(amPmText,textPath,0,18*height/100,textPaint);
    }
}
