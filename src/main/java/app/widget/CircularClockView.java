/*
 * Draws a fixed ornamental dial of concentric arcs, short tick marks and radial connector lines,
 * in one colour and a faded version of it, sized from the width given to the constructor. The
 * constructor works out the size units once. Each onDraw rebuilds every shape from scratch,
 * working inward by shrinking outerRadius and reusing one Paint and one RectF, so the order of the
 * blocks sets each ring's radius. setColorCode stores the new colour and repaints only while the
 * view is attached, which the attach and detach overrides track. setTypeface and refresh do
 * nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import styling.LabelStyleable;

public final class CircularClockView extends RelativeLayout implements LabelStyleable
{
    public final Paint paint;
    public final RectF bounds;
    /**
     * unit is one sixtieth of the width in integer division, and every stroke and ring spacing is
     * a multiple or fraction of it. For example, width 600 gives unit 10, strokeWidth 2 and
     * doubleUnit 20. Widths below 60 give unit 0, so the strokes have width 0, which Paint draws
     * as hairlines.
     */
    public final int centerX, centerY, unit, strokeWidth, doubleUnit;
    /**
     * These are scratch radii that onDraw overwrites. Each one gets a fresh value from centerX
     * before it is first read in a pass, so repeated draws produce the same picture.
     */
    public int outerRadius, tickRadius, handRadius, arcRadius;
    public String colorCode;
    public float arcStartAngle, startX, startY, endX;
    public double angle;
    /**
     * This is true between onAttachedToWindow and onDetachedFromWindow. setColorCode uses it to
     * call invalidate only while the view is in a window.
     */
    public boolean attached = false;

    public CircularClockView(Context context, String colorCode, int width, int height)
    {
        super(context);
        unit = width/60;

        this.colorCode = colorCode;

        // All radii below come from centerX, which is half the width. centerY only places the
        // centre, so with width 600 the outer ring sits at radius 225 whatever the height.
        centerX = width/2;
        centerY = height/2;
        strokeWidth = unit/4;
        doubleUnit = 2*unit;

        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setColorCode(String colorCode)
    {
        this.colorCode = colorCode;
        if(attached) invalidate();
    }

    @Override
    public void setTypeface(Typeface tf){}

    @Override
    public void refresh(){}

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

        // colorCode must be six hex digits (RRGGBB) so that both "#"+code and "#4D"+code parse.
        // "#4D" makes an AARRGGBB value with alpha 0x4D (77 of 255). Color.parseColor throws
        // IllegalArgumentException on anything else.
        paint.setColor(Color.parseColor("#"+ colorCode));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // With width 600 the outer ring radius is 300 - 75 = 225. Canvas angles are degrees
        // clockwise from the positive x axis, so a 100-degree sweep from 310 covers -50..+50
        // around the right side.
        outerRadius = centerX - centerX/4;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(bounds,310,100,false,paint);

        // These are two 20-degree arcs at radius 250 (285..305 and 55..75), with a matching pair
        // on the handRadius circle below. The lines drawn next join their ends radially, closing
        // each pair into an outlined band.
        tickRadius = centerX - centerX/6;
        bounds.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        canvas.drawArc(bounds,285,20,false,paint);
        canvas.drawArc(bounds,55,20,false,paint);

        // With width 600 this is 300 - 150 + 20 = 170. It is reassigned to 300 - 150 = 150 further
        // down, after the connector lines have used the larger value.
        handRadius = centerX - centerX/2 + doubleUnit;
        bounds.set(centerX - handRadius, centerY - handRadius, centerX + handRadius, centerY + handRadius);
        canvas.drawArc(bounds,285,20,false,paint);
        canvas.drawArc(bounds,55,20,false,paint);

        paint.setStrokeWidth(unit/6);
        float endY;
        // Each line runs from the tickRadius circle to the handRadius circle along one angle,
        // using the point (centerX + r*cos a, centerY + r*sin a). The angles 285, 305, 55 and 75
        // are exactly the ends of the two arc pairs.
        angle = Math.toRadians(285);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        angle = Math.toRadians(305);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        angle = Math.toRadians(55);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        angle = Math.toRadians(75);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        handRadius = centerX - centerX/2;

        paint.setStrokeWidth(unit);
        bounds.set(centerX - handRadius, centerY - handRadius, centerX + handRadius, centerY + handRadius);
        // This thick arc (stroke unit) at radius 150 repeats the outer ring's 310..410 sweep.
        canvas.drawArc(bounds,310,100,false,paint);

        // Six 1-degree arcs every 20 degrees from 310 to 410 form the major ticks. They sit at
        // radius 215 with stroke 20, so each spans radii 205..225 and reaches out to the centre
        // line of the outer ring.
        arcRadius = outerRadius - unit;
        paint.setStrokeWidth(doubleUnit);
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        for(int i=0;i<6;++i)
        {
            arcStartAngle = 310+i*20;
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
        }

        // The minor ticks sit at radius 220 with stroke 10 (215..225). arcStartAngle is a float
        // that grows by 3.33 each of the 30 times, so the last tick lands at 310 + 29*3.33, about
        // 406.6, just inside the 410 end.
        arcRadius = outerRadius - unit/2;
        paint.setStrokeWidth(unit);
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        arcStartAngle = 310;

        for(int i=0;i<30;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=3.33;
        }

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStrokeWidth(4*unit);

        outerRadius = outerRadius - 2*unit;
        // This ring is at 225 - 20 = 205. The two 1-degree marks at 310 and 410 have a 40-wide
        // stroke, making radial blocks at both ends of the outer sweep.
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        paint.setColor(Color.parseColor("#"+ colorCode));
        arcStartAngle = 310;

        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=100;
        }

        paint.setStrokeWidth(strokeWidth);
        // Radius 185 gets the 310..410 sweep again, plus three left-side arcs (80..130, 140..215
        // and 230..280) that the tick loops below decorate.
        outerRadius = outerRadius - 2*unit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,310,100,false,paint);
        canvas.drawArc(bounds,80,50,false,paint);
        canvas.drawArc(bounds,230,50,false,paint);
        canvas.drawArc(bounds,140,75,false,paint);

        arcRadius = outerRadius + unit;
        paint.setStrokeWidth(doubleUnit);
        // The major ticks for the three left arcs sit at radius 195 with stroke 20, spanning
        // 185..205 and so starting on the arc line.
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        arcStartAngle = 80;

        // Tick counts match each arc's sweep at 25-degree spacing: 3 over 50, 4 over 75
        // (140..215), 3 over 50.
        for(int i=0;i<3;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=25;
        }

        arcStartAngle = 140;

        for(int i=0;i<4;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=25;
        }

        arcStartAngle = 230;

        for(int i=0;i<3;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=25;
        }

        // The minor ticks sit at radius 190 with stroke 10 (185..195), one every 5 degrees. The
        // loops give 10 ticks over 80..125, 10 over 230..275 and 15 over 140..210, each staying
        // inside its arc.
        arcRadius = outerRadius + unit/2;
        paint.setStrokeWidth(unit);
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        arcStartAngle = 80;

        for(int i=0;i<10;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=5;
        }

        arcStartAngle = 230;

        for(int i=0;i<10;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=5;
        }

        arcStartAngle = 140;

        for(int i=0;i<15;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=5;
        }

        paint.setColor(Color.parseColor("#"+ colorCode));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Two arc sets interlock here: A is 140..170 plus 180..230, and B is 90..145 plus
        // 220..270. Stepping inward one unit at a time with width 600, A is outlined at 155. At
        // 145, A becomes a faded 20-wide band with end marks, and B is outlined over it. At 135, B
        // becomes a band and A is outlined. At 125, B is outlined.
        outerRadius = outerRadius - 3*unit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,140,30,false,paint);
        canvas.drawArc(bounds,180,50,false,paint);

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStrokeWidth(doubleUnit);

        outerRadius = outerRadius - unit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,140,30,false,paint);
        canvas.drawArc(bounds,180,50,false,paint);

        paint.setColor(Color.parseColor("#"+ colorCode));
        paint.setStrokeWidth(doubleUnit);
        arcStartAngle = 140;

        // Each two-pass loop draws at the start angle and then at start plus sweep, marking both
        // ends of one band.
        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=30;
        }

        arcStartAngle = 180;

        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=50;
        }

        paint.setStrokeWidth(strokeWidth);

        canvas.drawArc(bounds,90,55,false,paint);
        canvas.drawArc(bounds,220,50,false,paint);

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStrokeWidth(doubleUnit);

        outerRadius = outerRadius - unit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,90,55,false,paint);
        canvas.drawArc(bounds,220,50,false,paint);

        paint.setColor(Color.parseColor("#"+ colorCode));
        arcStartAngle = 90;

        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=55;
        }

        arcStartAngle = 220;

        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=50;
        }

        paint.setStrokeWidth(strokeWidth);

        canvas.drawArc(bounds,140,30,false,paint);
        canvas.drawArc(bounds,180,50,false,paint);

        outerRadius = outerRadius - unit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,90,55,false,paint);
        canvas.drawArc(bounds,220,50,false,paint);

        outerRadius = outerRadius - doubleUnit;
        // Two large arcs sit at radius 105: the left half (90..270) and 290 sweeping 140 to 430,
        // that is, around the right side to 70. They repeat below as a faded 40-wide band at 85.
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,90,180,false,paint);
        canvas.drawArc(bounds,290,140,false,paint);

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStrokeWidth(4*unit);

        outerRadius = outerRadius - doubleUnit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,90,180,false,paint);
        canvas.drawArc(bounds,290,140,false,paint);

        // tick marks keep the wide stroke of the faded ring above
        paint.setColor(Color.parseColor("#"+ colorCode));
        arcStartAngle = 90;

        // These end marks fall at 90 and 270, then at 290 and 430, the latter being the same
        // direction as 70.
        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=180;
        }

        arcStartAngle = 290;

        for(int i=0;i<2;++i)
        {
            canvas.drawArc(bounds,arcStartAngle,1,false,paint);
            arcStartAngle+=140;
        }

        paint.setStrokeWidth(strokeWidth);

        // A thin outline of the same two arcs is drawn at 65, plus a full circle at that radius.
        outerRadius = outerRadius - doubleUnit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        canvas.drawArc(bounds,90,180,false,paint);
        canvas.drawArc(bounds,290,140,false,paint);

        canvas.drawCircle(centerX,centerY,outerRadius,paint);

        outerRadius = outerRadius - doubleUnit;
        // At 45, the arc runs clockwise from 20 to 300, leaving a gap on the right. At 25, the
        // negative sweep runs counter-clockwise from 140 to -140 (220), leaving the gap on the
        // left instead.
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(bounds,20,280,false,paint);

        outerRadius = outerRadius - doubleUnit;
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(bounds,140,-280,false,paint);

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStyle(Paint.Style.FILL);

        // The last shrink gives a filled faded disc of radius 15 at the centre.
        outerRadius = outerRadius - unit;

        canvas.drawCircle(centerX,centerY,outerRadius,paint);

        paint.setColor(Color.parseColor("#"+ colorCode));
        paint.setStyle(Paint.Style.STROKE);

        // A second band sits on the left. Its radii are 300 - 37 = 263 and 300 - 60 = 240, both
        // over 135..210, and it is closed by lines at 135 and 210. The faded arc at 253 with
        // stroke 25 then covers roughly the strip between the two outlines.
        tickRadius = centerX - centerX/8;
        bounds.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        canvas.drawArc(bounds,135,75,false,paint);

        handRadius = centerX - centerX/5;
        bounds.set(centerX - handRadius, centerY - handRadius, centerX + handRadius, centerY + handRadius);
        canvas.drawArc(bounds,135,75,false,paint);

        angle = Math.toRadians(135);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        angle = Math.toRadians(210);

        startX = (float) (centerX+tickRadius*Math.cos(angle));
        startY = (float) (centerY+tickRadius*Math.sin(angle));

        endX = (float) (centerX+handRadius*Math.cos(angle));
        endY = (float) (centerY+handRadius*Math.sin(angle));

        canvas.drawLine(startX,startY,endX,endY,paint);

        tickRadius = tickRadius - unit;

        paint.setColor(Color.parseColor("#4D"+ colorCode));
        paint.setStrokeWidth(5*unit/2);
        bounds.set(centerX - tickRadius, centerY - tickRadius, centerX + tickRadius, centerY + tickRadius);
        canvas.drawArc(bounds,135,75,false,paint);
    }
}
