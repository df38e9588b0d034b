/*
 * Draws a framed one-line text label: a coloured open trapezoid with dots on its top ends, and a
 * string resource centred along the bottom edge. The text is cut with an ellipsis to fit the width
 * from ColorAlpha.availableWidth, measured with textPaint in the constructor and again on refresh.
 * The typeface reaches textPaint only in onDraw. The colour and typeface setters store the new
 * value and repaint only while attached.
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

public final class QuoteView extends RelativeLayout implements LabelStyleable
{
    public final TextPaint textPaint;
    public final Paint paint;
    public final int width, height, unit;
    public  String quote ="";
    public Typeface typeface;
    public final Path framePath;
    public String colorCode;
    public boolean attached = false;

    public QuoteView(int width, int height,Context context, Typeface typeface, String colorCode)
    {
        super(context);
        this.width = width;
        this.height = height;
        // With width 600, unit is 10, which gives frame insets of 10 and 30 and a stroke of unit/6
        // = 1.
        unit = width/60;

        this.colorCode = colorCode;
        this.typeface = typeface;

        framePath =new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 40% of the height, for example 40 for height 100.
        textPaint.setTextSize(40*height/100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        // The quote is measured here with textPaint before any typeface is set on it.
        quote = (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes),textPaint,ColorAlpha.availableWidth(width,18,100,width), TextUtils.TruncateAt.END);
    }

    @Override
    public void setColorCode(String colorCode)
    {
        this.colorCode = colorCode;
        if(attached) invalidate();
    }

    @Override
    public void setTypeface(Typeface tf)
    {
        this.typeface = tf;
        if(attached) invalidate();
    }

    @Override
    public void refresh()
    {
        quote = (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes),textPaint,ColorAlpha.availableWidth(width,18,100,width), TextUtils.TruncateAt.END);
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
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+ colorCode));

        framePath.reset();
        // The frame runs from (unit, unit) down to (3*unit, height - unit), across the bottom, and
        // back up to (width - unit, unit). The top is left open and the sides lean inward.
        framePath.moveTo(unit,unit);
        framePath.lineTo(3*unit,height-unit);
        framePath.lineTo(width-3*unit,height-unit);
        framePath.lineTo(width-unit,unit);
        canvas.drawPath(framePath,paint);

        paint.setStyle(Paint.Style.FILL);
        // These dots of radius unit/2 sit on the frame's two open top ends.
        canvas.drawCircle(unit,unit,unit/2,paint);
        canvas.drawCircle(width-unit,unit,unit/2,paint);

        textPaint.setTypeface(typeface);
        // The path is reused as a baseline along the bottom edge. With CENTER alignment the text
        // is centred on the baseline's midpoint, and the -height/3 offset lifts it a third of the
        // height.
        framePath.reset();
        framePath.moveTo(0,height);
        framePath.lineTo(width,height);
        canvas.drawTextOnPath(quote,framePath,0,-height/3f,textPaint);
    }
}
