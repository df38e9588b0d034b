/*
 * Draws a fixed-size round colour swatch and redraws it only when its colour changes while
 * attached; sizes and ring thickness are fixed at construction.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import styling.LabelStyleable;

/**
 * Circular swatch: a black disc with a coloured ring whose colour comes from colorHex.
 */
public final class CircleLabelView extends RelativeLayout implements LabelStyleable {
    public int width, height, strokeWidth;
    public String colorHex;
    public Paint linePaint;
    public boolean isAttached = false;

    public CircleLabelView(Context context, String colorHex, int width, int height) {
        super(context);
        // Fields are set only when at least one size is non-zero; otherwise width, height and
        // strokeWidth stay 0 and no paint is created.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            // The ring thickness is a fiftieth of the width: 100 px gives 2 px.
            this.strokeWidth = width / 50;
            // onDraw prefixes the colour hex with "#".
            this.colorHex = colorHex;
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public final void setColorCode(String colorHex) {
        this.colorHex = colorHex;
        // Invalidation is skipped for a detached view; the stored colour is used on the next draw.
        if (isAttached) invalidate();
    }

    @Override
    public final void refresh() {}

    @Override
    public final void setTypeface(Typeface typeface) {}

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLACK);
        // A radius of width / 2 - strokeWidth keeps the stroked ring, which is centred on that
        // radius, inside the view: width 100 gives radius 48, so the ring spans 47 to 49.
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, linePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), colorHex, linePaint);
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, linePaint);
    }
}
