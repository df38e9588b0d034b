/*
 * Draws a brightness dial as a band of concentric 80-degree arcs over the top of a circle centred
 * on the bottom edge: a thin outer arc, a wide progress arc whose length is sweepAngle degrees, a
 * thin inner arc, two radial ticks closing the ends, and the localized brightness label curved
 * along an arc inside them. Each radius is derived from the one before it inside onDraw, so the
 * order of the steps fixes the spacing of the rings.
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

import com.lwsipl.poshlauncher2.R;
import colors.ColorUtils;
import dials.DialStyleable;
import drawing.ColorAlpha;
import paints.PaintFactory;

public final class BrightnessDialView extends RelativeLayout implements DialStyleable {

    public String brightnessLabel;
    public boolean attached=false;
    public float sweepAngle;
    public final Paint paint;
    public final TextPaint textPaint;
    public final int unit;
    public final int centerY;
    public final Context context;
    public final RectF arcBounds;
    public final int baseY;
    public final Path textPath;
    public final int centerX;
    public String colorHex;
    /**
     * innerRadius, arcRadius, angle and the end-point coordinates are scratch values that every
     * onDraw rewrites step by step.
     */
    public int innerRadius;
    public int arcRadius;
    public double angle;
    public float outerX,outerY,innerX;
    public Typeface typeface;

    public BrightnessDialView(int w, int h, Context context, Typeface typeface, String dialColor) {
        super(context);
        brightnessLabel="";
        this.context=context;
        this.centerY=h;
        this.unit=w/60;
        this.colorHex=dialColor;
        this.typeface=typeface;
        centerX=w/2;
        baseY=h;
        arcBounds=new RectF();
        textPath=new Path();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Replaces the empty default with the string resource, so the label is set before any
        // draw.
        brightnessLabel=getResources().getString(R.string.brightness);
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        this.attached=true;
        // refresh shortly after being attached
        new Handler().postDelayed(this::invalidate, 350L);

    }
    @Override
    public void onDetachedFromWindow(){
        this.attached=false;
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);


        paint.setStrokeWidth(unit/4);
        ColorUtils.applyColor(PaintFactory.withStyle(paint, Paint.Style.STROKE, "#"),colorHex,paint);

        //DRAW BACKGROUND ARC AS THE DIAL
        arcRadius=baseY-unit;
        // The circle is centred on (centerX, h) with radius h-unit, so its top touches y=unit; a
        // start of 230 with a sweep of 80 spans 230 to 310 degrees, 40 degrees either side of
        // straight up in canvas angles.
        arcBounds.set(centerX-arcRadius,centerY-arcRadius,centerX+arcRadius,arcRadius+centerY);
        canvas.drawArc(arcBounds,230,80,false,paint);

        innerRadius=arcRadius-(unit*2);
        // The progress arc uses a stroke four units wide; sweepAngle is in degrees and is set
        // from the brightness by HomeLayoutBuilder and BrightnessClickListener.
        ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint,unit*4,"#4D"),colorHex,paint);
        arcBounds.set(centerX-innerRadius,centerY-innerRadius,centerX+innerRadius,innerRadius+centerY);
        // A sweepAngle of 80 fills the whole band; for w=600, h=200 this arc has radius 170 inside
        // the outer 190.
        canvas.drawArc(arcBounds,230,sweepAngle,false,paint);

        innerRadius=innerRadius-(unit*2);

        ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint, unit/4,"#"),colorHex,paint);
        arcBounds.set(centerX-innerRadius,centerY-innerRadius,centerX+innerRadius,innerRadius+centerY);
        canvas.drawArc(arcBounds,230,80,false,paint);


        // Ticks run from h+3u, beyond the outer arc, in to h-5u at the thin inner arc. They reuse
        // the thin stroke set for the inner arc, so moving them before that step would draw them
        // at the progress width.
        arcRadius=arcRadius+(unit*4);
        // 230 degrees in radians
        angle=4.014257279586958;
        // Canvas y grows downward, so cos and sin of the angle that drawArc uses land on the arc
        // ends; for w=600, h=200 the 230-degree tick runs from about (152,24) to (204,85).
        outerX=centerX+(float)Math.cos(angle)*arcRadius;
        outerY=baseY+(float)Math.sin(angle)*arcRadius;
        innerX=centerX+(float)Math.cos(angle)*innerRadius;
        float innerY=baseY+(float)Math.sin(angle)*innerRadius;
        canvas.drawLine(outerX,outerY,innerX,innerY,paint);

        // 310 degrees in radians
        angle=5.410520681182422;
        outerX=centerX+(float)Math.cos(angle)*arcRadius;
        outerY=baseY+(float)Math.sin(angle)*arcRadius;
        innerX=centerX+(float)Math.cos(angle)*innerRadius;
        innerY=baseY+(float)Math.sin(angle)*innerRadius;
        canvas.drawLine(outerX,outerY,innerX,innerY,paint);


        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(unit*2);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The text arc sits three units inside the inner arc, at h-8u. With centre alignment and
        // zero offsets, the label is centred on the midpoint of the path, at the top of the dial.
        innerRadius=innerRadius-(unit*3);
        arcBounds.set(centerX-innerRadius,centerY-innerRadius,centerX+innerRadius,centerY+innerRadius);

        textPath.reset();
        textPath.addArc(arcBounds,230,80);
        canvas.drawTextOnPath(brightnessLabel,textPath,0,0,textPaint);

    }


}
