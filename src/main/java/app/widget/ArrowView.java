/*
 * Draws a fixed row of outlined shapes along the bottom edge: two slanted strokes at the left, a
 * triangle peaked at the horizontal centre, and two strokes at the right that mirror the left
 * pair. All geometry is worked out once in the constructor from the width and height passed in.
 * onDraw reuses one Path and one Paint for every shape.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import styling.LabelStyleable;
import drawing.ColorAlpha;

public final class ArrowView extends RelativeLayout implements LabelStyleable {

    /**
     * Set after super.onAttachedToWindow and cleared before super.onDetachedFromWindow;
     * setColorCode reads it to decide whether to redraw at once.
     */
    public boolean attached=false;
    public final int height;
    public final int width;
    public final int unit;
    public final int doubleUnit;
    public final int tripleUnit;
    public final int quadUnit;
    public final int centerX;
    public final int halfCenter;
    public final int thirdCenter;
    public final int quarterCenter;
    public final int sixthCenter;
    public int cursorX;
    public final Paint paint;
    public final Path path;
    public String colorHex;

    /**
     * unit is width/60 by integer division, so a width under 60 makes unit and all its multiples
     * 0. For w=600: unit=10, centerX=300, halfCenter=150, thirdCenter=100, quarterCenter=75,
     * sixthCenter=50.
     */
    public ArrowView(Context context, String dialColor,int w,int h){
        super(context);
        width=w;
        height=h;
        unit=width/60;
        this.colorHex=dialColor;

        centerX=w/2;
        halfCenter=centerX/2;
        thirdCenter=centerX/3;
        quarterCenter=centerX/4;
        sixthCenter=centerX/6;

        doubleUnit=unit*2;
        tripleUnit=unit*3;
        quadUnit=unit*4;
        path=new Path();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setColorCode(String color){
        this.colorHex=color;
        if(attached){
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface){

    }


    @Override
    public void refresh(){

    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        attached=true;
    }

    @Override
    public void onDetachedFromWindow(){
        this.attached=false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint,unit/6,"#"),colorHex,paint);

        // Each shape is an open path, so its bottom edge is not stroked. For w=600 the first
        // stroke starts one unit left of the view and runs (-10,h), (30,30), (140,30), (90,h).
        cursorX=-unit;
        path.reset();
        path.moveTo(cursorX,height);
        path.lineTo(cursorX+quadUnit,tripleUnit);
        path.lineTo(cursorX+halfCenter,tripleUnit);
        path.lineTo(cursorX+thirdCenter,height);
        canvas.drawPath(path,paint);
        // The second stroke is shifted right by halfCenter; for w=600 it runs (110,h), (160,30),
        // (270,30), (215,h).
        cursorX=cursorX+halfCenter;
        path.reset();
        path.moveTo(cursorX-tripleUnit,height);
        path.lineTo(cursorX+doubleUnit,tripleUnit);
        path.lineTo(cursorX+halfCenter-doubleUnit,tripleUnit);
        path.lineTo(cursorX+quarterCenter,height);

        canvas.drawPath(path,paint);

        cursorX=centerX-(centerX/5);
        path.reset();
        // Triangle with its apex at (centerX, tripleUnit) and a base of centerX/3; for w=600 it
        // runs (250,h), (300,30), (350,h).
        path.moveTo(centerX-sixthCenter,height);
        path.lineTo(centerX,tripleUnit);
        path.lineTo(centerX+sixthCenter,height);
        canvas.drawPath(path,paint);



        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint,unit/6,"#"),colorHex,paint);

        // The right pair starts one unit past the right edge and subtracts the offsets that the
        // left pair adds, which mirrors it about centerX: for w=600 the first stroke runs (610,h),
        // (570,30), (460,30), (510,h).
        cursorX=width+unit;
        path.reset();
        path.moveTo(cursorX,height);
        path.lineTo(cursorX-quadUnit,tripleUnit);
        path.lineTo(cursorX-halfCenter,tripleUnit);
        path.lineTo(cursorX-thirdCenter,height);
        canvas.drawPath(path,paint);
        cursorX=cursorX-halfCenter;
        path.reset();
        path.moveTo(cursorX+tripleUnit,height);
        path.lineTo(cursorX-doubleUnit,tripleUnit);
        path.lineTo(cursorX-halfCenter+doubleUnit,tripleUnit);
        path.lineTo(cursorX-quarterCenter,height);

        canvas.drawPath(path,paint);

    }


}
