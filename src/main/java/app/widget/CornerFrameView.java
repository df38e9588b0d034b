/*
 * Draws a thin decorative frame from eight open stroked paths: a stepped bracket at each top and
 * bottom corner, a piece with sloped ends between each pair of brackets, and a line down each
 * side. The mode field, fixed by the constructor used, decides where the geometry comes from. Mode
 * 0 computes it once from the width and height passed in, while mode 1 recomputes it from the
 * laid-out size at the start of every draw. Both modes share one Path and one Paint and redraw on
 * a colour change only while attached.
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

public final class CornerFrameView extends RelativeLayout implements LabelStyleable {

    /**
     * Set when attached and cleared before super.onDetachedFromWindow; setColorCode reads it to
     * decide whether to invalidate.
     */
    public boolean attached=false;
    /**
     * Only ever 0 or 1, so each switch on it runs exactly one case.
     */
    public final int mode;
    public final Paint paint;
    public final Path path;

    /**
     * In mode 1 these stay 0 until the first onDraw fills them.
     */
    public int height;
    public int width;
    public int unit;
    public int strokeUnit;
    public int tripleUnit;
    public int quintUnit;
    public int centerX;
    public int doubleUnit;
    public int inset;
    public String colorHex;
    public int quarterSpan;

    /**
     * Mode 1 takes no size here, so the frame follows whatever size layout gives the view.
     */
    public CornerFrameView(Context context, String dialColor){
        super(context);
        this.mode=1;
        this.colorHex=dialColor;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    /**
     * Mode 0 values for w=600: unit=10, centerX and strokeUnit both unit*2 = 20, doubleUnit = w/2
     * = 300, tripleUnit 30, quintUnit 50.
     */
    public CornerFrameView(Context context, String dialColor,int w,int h){
        super(context);
        this.mode=0;
        this.width=w;
        this.height=h;
        this.unit=width/60;
        this.colorHex=dialColor;
        this.doubleUnit=w/2;
        this.centerX=strokeUnit=unit*2;
        this.tripleUnit=unit*3;
        this.quintUnit=unit*5;
        // inset = w/4 and quarterSpan = w/8, which is 150 and 75 for w=600, the same values mode 1
        // derives from the real half width.
        this.inset=doubleUnit/2;
        quarterSpan=doubleUnit/2;
        quarterSpan=quarterSpan/2;
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    @Override
    public void setColorCode(String color){
        // Both cases store the colour and invalidate only while attached; a detached view shows
        // the colour on its next draw.
        switch(mode){
            case 0:
                this.colorHex=color;
                if(attached){
                    invalidate();
                }
                break;
            case 1:
                this.colorHex=color;
                if(attached){
                    invalidate();
                }
                break;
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
        switch(mode){
            case 0:
                super.onAttachedToWindow();
                attached=true;
                break;
            case 1:
                super.onAttachedToWindow();
                attached=true;
                break;
        }
    }
    @Override
    public void onDetachedFromWindow(){
        switch(mode){
            case 0:
                this.attached=false;
                super.onDetachedFromWindow();
                break;
            case 1:
                this.attached=false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        Canvas canvas_draw=canvas;
        Path path_print=path;
        Paint paint_print= paint;
        // Each piece is drawn as its own open path, and the path is reset before the next one, so
        // no piece joins the one before it.
        switch(mode){
            case 0:
                super.onDraw(canvas_draw);

                path_print.reset();
                paint_print.setStyle(Paint.Style.STROKE);
                ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint_print,unit/6,"#"),colorHex,paint_print);

                    //Top left
                path_print.moveTo(centerX,unit);
                // For w=600 the top-left bracket runs (20,10), (75,10), steps down to (85,20),
                // goes across to (150,20) and back up to (160,10).
                path_print.lineTo(quarterSpan,unit);
                path_print.lineTo(quarterSpan+unit,centerX);
                path_print.lineTo(inset,centerX);
                path_print.lineTo(inset+unit,unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Top middle
                path_print.moveTo(inset+centerX,centerX);
                path_print.lineTo(inset+tripleUnit,unit);
                path_print.lineTo(width-inset-tripleUnit,unit);
                path_print.lineTo(width-inset-centerX,centerX);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Top right
                path_print.moveTo(width-centerX,unit);
                path_print.lineTo(width-quarterSpan,unit);
                path_print.lineTo(width-quarterSpan-unit,centerX);
                path_print.lineTo(width-inset,centerX);
                path_print.lineTo(width-inset-unit,unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Right side
                path_print.moveTo(width-centerX,unit);
                path_print.lineTo(width-centerX,tripleUnit);
                path_print.lineTo(width-strokeUnit,quintUnit);
                path_print.lineTo(width-strokeUnit,height-quintUnit);
                path_print.lineTo(width-centerX,height-tripleUnit);
                path_print.lineTo(width-centerX,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Bottom right
                path_print.moveTo(width-centerX,height-unit);
                path_print.lineTo(width-quarterSpan,height-unit);
                path_print.lineTo(width-quarterSpan-unit,height-centerX);
                path_print.lineTo(width-inset,height-centerX);
                path_print.lineTo(width-inset-unit,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Bottom middle
                path_print.moveTo(inset+centerX,height-centerX);
                path_print.lineTo(inset+tripleUnit,height-unit);
                path_print.lineTo(width-inset-tripleUnit,height-unit);
                path_print.lineTo(width-inset-centerX,height-centerX);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Bottom left
                path_print.moveTo(centerX,height-unit);
                path_print.lineTo(quarterSpan,height-unit);
                path_print.lineTo(quarterSpan+unit,height-centerX);
                path_print.lineTo(inset,height-centerX);
                path_print.lineTo(inset+unit,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                    //Left side
                path_print.moveTo(centerX,unit);
                path_print.lineTo(centerX,tripleUnit);
                path_print.lineTo(strokeUnit,quintUnit);
                path_print.lineTo(strokeUnit,height-quintUnit);
                path_print.lineTo(centerX,height-tripleUnit);
                path_print.lineTo(centerX,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                break;
            case 1:
                super.onDraw(canvas_draw);
                // Recomputed from getWidth and getHeight on every draw; a zero size makes unit 0
                // and collapses every offset. Here centerX is the real half width and doubleUnit
                // takes the unit*2 role that centerX has in mode 0, so inset and quarterSpan come
                // out as w/4 and w/8.
                width=getWidth();
                height=getHeight();
                unit=width/60;
                centerX=width/2;
                strokeUnit=doubleUnit=unit*2;
                tripleUnit=unit*3;
                quintUnit=unit*5;
                inset=centerX/2;
                quarterSpan=centerX/4;

                path_print.reset();
                paint_print.setStyle(Paint.Style.STROKE);
                ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint_print,unit/6,"#"),colorHex,paint_print);

                //Top left
                path_print.moveTo(unit/2,unit);
                // Corner brackets start at unit/2 from the edge instead of 2u: for w=600 the
                // top-left piece runs (5,10), (75,10), (85,20), (150,20), (160,10).
                path_print.lineTo(quarterSpan,unit);
                path_print.lineTo(quarterSpan+unit,doubleUnit);
                path_print.lineTo(inset,doubleUnit);
                path_print.lineTo(inset+unit,unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Top middle
                path_print.moveTo(inset+doubleUnit,doubleUnit);
                path_print.lineTo(inset+tripleUnit,unit);
                path_print.lineTo(width-inset-tripleUnit,unit);
                path_print.lineTo(width-inset-doubleUnit,doubleUnit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Top right
                path_print.moveTo(width-unit/2,unit);
                path_print.lineTo(width-quarterSpan,unit);
                path_print.lineTo(width-quarterSpan-unit,doubleUnit);
                path_print.lineTo(width-inset,doubleUnit);
                path_print.lineTo(width-inset-unit,unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Right side
                path_print.moveTo(width-unit/2,unit);
                path_print.lineTo(width-unit/2,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Bottom right
                path_print.moveTo(width-unit/2,height-unit);
                path_print.lineTo(width-quarterSpan,height-unit);
                path_print.lineTo(width-quarterSpan-unit,height-doubleUnit);
                path_print.lineTo(width-inset,height-doubleUnit);
                path_print.lineTo(width-inset-unit,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Bottom middle
                path_print.moveTo(inset+doubleUnit,height-doubleUnit);
                path_print.lineTo(inset+tripleUnit,height-unit);
                path_print.lineTo(width-inset-tripleUnit,height-unit);
                path_print.lineTo(width-inset-doubleUnit,height-doubleUnit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Bottom left
                path_print.moveTo(unit/2,height-unit);
                path_print.lineTo(quarterSpan,height-unit);
                path_print.lineTo(quarterSpan+unit,height-doubleUnit);
                path_print.lineTo(inset,height-doubleUnit);
                path_print.lineTo(inset+unit,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                path_print.reset();
                //Left side
                path_print.reset();
                path_print.moveTo(unit/2,unit);
                path_print.lineTo(unit/2,height-unit);
                canvas_draw.drawPath(path_print,paint_print);
                break;
        }

    }


}
