/*
 * Draws a rectangle outline in the colour given by colorCode, in one of two styles fixed by which
 * constructor is used and recorded in type. The (colorCode, width, height) constructor gives type
 * 0: a black-filled rectangle, inset by its stroke width, with a coloured border. The (width,
 * height, colorCode) constructor gives type 1: an unfilled rectangle along the view's edges with a
 * thin stroke. buildPath creates the Paint and Path once, and onDraw only restyles and draws them.
 * setColorCode stores the colour and repaints only while attached.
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

public final class PathOutlineView extends RelativeLayout implements LabelStyleable
{
    private static final int DEFAULT_TYPE = 0;
    /**
     * type is final and only the constructors set it, to 0 or 1, so every switch below takes one
     * of its two cases.
     */
    public final int type;
    public String colorCode;
    public Paint paint;
    public Path path;
    public int strokeWidth;
    public boolean attached = false;

    public PathOutlineView(Context context,String colorCode, int width, int height)
    {
        super(context);
        type= DEFAULT_TYPE;
        buildPath(width, height, colorCode);
    }

    public PathOutlineView(Context context, int width, int height, String colorCode)
    {
        super(context);
        type= 1;
        buildPath(width, height, colorCode);
    }

    @Override
    public void setColorCode(String colorCode)
    {
        switch (type)
        {
            case DEFAULT_TYPE:
                this.colorCode = colorCode;
                if(attached) invalidate();
                break;

            case 1:
                this.colorCode = colorCode;
                if(attached) invalidate();
                break;
        }
    }

    @Override
    public void setTypeface(Typeface tf){}

    @Override
    public void refresh(){}

    /**
     * This must run after type is set, since it branches on it. The constructors call it right
     * after assigning type.
     */
    public void buildPath(int width, int height, String colorCode)
    {
        switch (type)
        {
            case DEFAULT_TYPE:
                // A zero size leaves paint and path null, so onDraw draws nothing.
                if(width==0&&height==0)
                {
                    return;
                }
                // Type 0 uses a stroke of width/50, for example 12 for width 600. The path is
                // inset by that amount, so the border, which is centred on the path, stays inside
                // the view.
                strokeWidth = width/50;
                this.colorCode = colorCode;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(strokeWidth);
                path = new Path();
                path.moveTo(strokeWidth,strokeWidth);
                path.lineTo(width-strokeWidth,strokeWidth);
                path.lineTo(width-strokeWidth,height-strokeWidth);
                path.lineTo(strokeWidth,height-strokeWidth);
                path.lineTo(strokeWidth,strokeWidth);
                break;

            case 1:
                // Type 1 stores colorCode before the size check, so the colour is kept even when a
                // zero size leaves paint and path null.
                this.colorCode = colorCode;
                if(width==0&&height==0)
                {
                    return;
                }
                // This is width/60, for example 10 for width 600. onDraw divides it by 5 again,
                // giving a stroke of 2.
                strokeWidth = width/60;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                path = new Path();
                path.moveTo(0,0);
                path.lineTo(width,0);
                path.lineTo(width,height);
                path.lineTo(0,height);
                path.lineTo(0,0);
                break;
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        switch (type)
        {
            case DEFAULT_TYPE:
                super.onAttachedToWindow();
                attached = true;
                break;

            case 1:
                super.onAttachedToWindow();
                attached = true;
                break;
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        switch (type)
        {
            case DEFAULT_TYPE:
                attached = false;
                super.onDetachedFromWindow();
                break;

            case 1:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // This guard covers the zero-size case for both types, where buildPath returned before
        // creating path.
        if(path==null)
        {
            return;
        }
        switch (type)
        {
            case DEFAULT_TYPE:
                super.onDraw(canvas);
                // Type 0 draws the same path twice: filled black first, then the coloured stroke
                // on top, so the fill does not hide the border.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawPath(path,paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#"+ colorCode));
                canvas.drawPath(path,paint);
                break;

            case 1:
                paint.setColor(Color.parseColor("#"+ colorCode));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth/5);
                canvas.drawPath(path,paint);
                break;
        }
    }
}
