package themeeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import app.iconcore.IconBase;
import app.iconcore.IconConfig;

import java.util.Locale;

/**
 * Preview icon for a name that has no drawing of its own: a round badge with the name's initial,
 * filled, in the gradient or stroked like the drawn icons.
 */
public final class GlyphIcon extends IconBase {

    public final String initial;
    private final Paint textPaint;

    public GlyphIcon(Context context, IconConfig config, String name, Typeface typeface) {
        super(context, config);
        // An empty name gives an empty initial, so nothing is drawn on the badge. Locale.ROOT
        // keeps the upper-casing the same on every device locale. substring(0, 1) takes one UTF-16
        // unit.
        initial = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.ROOT);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
    }

    private void buildBadge() {
        path.reset();
        // The radius is half the size, so the badge's diameter equals the icon size and it is
        // centred in bounds.
        path.addCircle(bounds.centerX(), bounds.centerY(), size * 0.5F, Path.Direction.CW);
    }

    // The initial is centred on the badge, half the badge tall.
    private void drawInitial(Canvas canvas, int color) {
        textPaint.setColor(color);
        textPaint.setTextSize(size * 0.5F);
        // ascent is negative and descent positive, so shifting by half their sum centres the glyph
        // box on centerY. For example, ascent -40 and descent 10 put the baseline 15 below the
        // centre.
        float baseline = bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(initial, bounds.centerX(), baseline, textPaint);
    }

    // Solid badge with a dark initial.
    @Override
    public void drawFill(Canvas canvas) {
        buildBadge();
        canvas.drawPath(path, paint);
        // 0xB3000000 is black at alpha 0xB3, about 70% opaque.
        drawInitial(canvas, 0xB3000000);
    }

    // Badge in the gradient with the glow from below and a dark initial.
    @Override
    public void drawGradient(Canvas canvas) {
        // The glow runs from the bottom edge to a tenth of the size above the centre.
        buildGradient(bounds.centerX(), bounds.bottom, bounds.centerX(), bounds.centerY() - size * 0.1F, 0.0F, 1.0F);
        buildShader(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom, 0.0F, 1.0F);
        buildBadge();
        paint.setShader(shader);
        canvas.drawPath(path, paint);
        // The shader is cleared right after the badge, so the overlay and the initial do not paint
        // with it.
        paint.setShader(null);
        drawOverlay(canvas);
        drawInitial(canvas, 0xB3000000);
    }

    // Ring in the icon colour with the initial in the second tone; the ring keeps inside bounds.
    @Override
    public void drawStroke(Canvas canvas) {
        path.reset();
        // The stroke is centred on the path, so the radius shrinks by half its width. With size
        // 100 and stroke 4 the radius is 48 and the outer edge reaches 50.
        path.addCircle(bounds.centerX(), bounds.centerY(), size * 0.5F - paint.getStrokeWidth() / 2, Path.Direction.CW);
        canvas.drawPath(path, paint);
        drawInitial(canvas, parse(accent));
    }
}
