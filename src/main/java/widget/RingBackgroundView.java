package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Background ring of the music panel: a thin outer circle, a translucent band with sixty ticks
 * (every fifth one longer) and a thin inner circle, all in the widget colour.
 */
public final class RingBackgroundView extends View {
    public final int width, height;
    // a sixtieth of the shorter side; e.g. 800 px gives 13
    public final int unit;
    public final int centerX, centerY, outerRadius, bandRadius, innerRadius;
    /** Hex without '#'. */
    public final String colorHex;
    public final Paint paint;
    public final RectF bounds;

    public RingBackgroundView(Context context, String colorHex, int width, int height) {
        super(context);
        this.colorHex = colorHex;
        this.width = width;
        this.height = height;
        int side = Math.min(width, height);
        this.unit = side / 60;
        this.centerX = width / 2;
        this.centerY = height / 2;
        // e.g. side 800: unit 13, radii 387 (outer), 361 (band) and 335 (inner)
        this.outerRadius = side / 2 - unit;
        this.bandRadius = outerRadius - unit * 2;
        this.innerRadius = bandRadius - unit * 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Below 60 px on the shorter side unit is 0, and then nothing is drawn.
        if (unit == 0) {
            return;
        }
        // colorHex must be six hex digits; parseColor throws IllegalArgumentException on anything
        // else.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 4f);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        // The 4D alpha prefix makes the band about 30% opaque, so it reads as a translucent band.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        // The stroke is centred on bandRadius, so the band spans bandRadius ± unit and leaves a
        // gap of one unit to each thin circle.
        paint.setStrokeWidth(unit * 2);
        canvas.drawCircle(centerX, centerY, bandRadius, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 3f);
        for (int i = 0; i < 60; i++) {
            // Angle 0 points right; positive angles turn clockwise because canvas y grows
            // downward.
            double angle = Math.PI * 2 * i / 60;
            // Every fifth tick reaches a full unit to each side of the band's middle, the others
            // half a unit.
            float reach = i % 5 == 0 ? unit : unit / 2f;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(centerX + cos * (bandRadius - reach), centerY + sin * (bandRadius - reach),
                    centerX + cos * (bandRadius + reach), centerY + sin * (bandRadius + reach), paint);
        }
    }
}
