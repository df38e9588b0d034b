/*
 * Draws a white caption, made of two string resources joined by a space, centred along a
 * horizontal baseline at the bottom of the view. refresh rebuilds the caption, cut with an
 * ellipsis to fit, and setTypeface changes the typeface applied at draw time; both repaint only
 * while attached. setColorCode does nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.R;

import drawing.ColorAlpha;
import styling.LabelStyleable;

/**
 * Fields are public. The sized constructor fills them; after the Context one, textPaint, path and
 * size must be assigned before refresh or drawing.
 */
public final class SongListView extends RelativeLayout implements LabelStyleable
{
    public TextPaint textPaint;
    public int width, height;
    public Typeface typeface;
    public Path path;
    public String text;
    /**
     * This is set between attach and detach; the setters invalidate only while it is true.
     */
    public boolean attached;

    public SongListView(Context context)
    {
        super(context);
    }

    // colorHex is not used: the label is drawn white (setColorCode ignores the colour too).
    public SongListView(Context context, String colorHex, int width, int height)
    {
        super(context);
        this.text = "";
        this.width = width;
        this.height = height;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 28% of the height, for example 28 for height 100.
        textPaint.setTextSize(height * 28 / 100);
        path = new Path();
        // The baseline runs from x 0 to the length ColorAlpha.availableWidth returns. With CENTER
        // alignment the caption is centred on that length, not on the full width.
        path.moveTo(0.0f, height);
        path.lineTo(ColorAlpha.availableWidth(width, 15, 100, width), height);
        // This must come after textPaint is set up, because ellipsize measures the caption with
        // it.
        refresh();
    }

    @Override
    public void setColorCode(String colorCode){}

    @Override
    public void setTypeface(Typeface tf)
    {
        this.typeface = tf;
        if(attached) invalidate();
    }

    @Override
    public void refresh()
    {
        // The caption is read from resources on every call, so a resource change shows up at the
        // next refresh.
        text = (String) TextUtils.ellipsize(getResources().getString(R.string.song)+" "+getResources().getString(R.string.list),textPaint,ColorAlpha.availableWidth(width,18,100,width), TextUtils.TruncateAt.END);
        if(attached) invalidate();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attached = true;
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
        textPaint.setTypeface(typeface);
        // The negative offset lifts the text a third of the height above the bottom edge.
        canvas.drawTextOnPath(text,path,0,-height/3f,textPaint);
    }
}
