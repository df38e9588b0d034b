package app.iconcore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import themes.ThemeEntry;

/**
 * Base of the drawn theme icons. Each draw lays a square of side {@link #size} in the middle of
 * the view, inside the configured padding, and calls drawFill, drawGradient or drawStroke by the
 * configured style. Subclasses build their outline in {@link #path} and may finish with
 * {@link #drawOverlay}, which lays the glow built by {@link #buildGradient} over that outline.
 */
public abstract class IconBase extends View {

    public final IconConfig config;
    public final Paint paint;
    public final Path path;
    public final RectF bounds;
    public final String hexColor;
    public final String accent;
    /** Side of the drawing square, equal to bounds.width(). */
    public float size;
    /** Corner unit of stroked outlines, set by the subclasses. */
    public float strokeUnit;
    /** Body gradient from {@link #buildShader}. */
    public Shader shader;
    // Glow from buildGradient; cleared on every draw so only a draw that builds it shows it.
    private Shader overlay;
    /**
     * Kept apart from paint, so laying the glow leaves the subclass's paint settings as they were.
     */
    private final Paint overlayPaint;

    public IconBase(Context context, IconConfig config) {
        super(context);
        this.config = config;
        hexColor = config.hexColor;
        accent = config.accent;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
    }

    public abstract void drawFill(Canvas canvas);

    public abstract void drawGradient(Canvas canvas);

    public abstract void drawStroke(Canvas canvas);

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // This is the shorter view side less padding on both sides, and never negative. For
        // example, 200x150 with padding 10 gives 130.
        size = Math.max(0, Math.min(width, height) - 2 * config.padding);
        // A view that is too small or not yet laid out draws nothing, so subclasses never see a
        // zero size.
        if (size == 0) {
            return;
        }
        // This centres the square. For 200x150 and size 130, left is 35 and top is 10.
        float left = (width - size) / 2;
        float top = (height - size) / 2;
        bounds.set(left, top, left + size, top + size);
        // These are cleared before the style branch so that a glow, outline or paint setting from
        // the last draw never carries over.
        overlay = null;
        path.reset();
        paint.reset();
        // reset() also clears the constructor's flags, so anti-aliasing has to be set again.
        paint.setAntiAlias(true);
        switch (config.style) {
            // This branch leaves paint colour and style at their reset defaults, and drawGradient
            // sets its own.
            case ThemeEntry.STYLE_GRADIENT:
                drawGradient(canvas);
                break;
            case ThemeEntry.STYLE_STROKE:
                paint.setColor(parse(hexColor));
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is 5% of the side and at least 1 px, so a side of 130 gives 6.5.
                paint.setStrokeWidth(Math.max(1.0F, size * 0.05F));
                drawStroke(canvas);
                break;
            // Any other style, STYLE_FILL included, fills.
            default:
                paint.setColor(parse(hexColor));
                paint.setStyle(Paint.Style.FILL);
                drawFill(canvas);
                break;
        }
    }

    /** Body gradient along the line, in the configured pair, from position p0 to p1. */
    public void buildShader(float x0, float y0, float x1, float y1, float p0, float p1) {
        // Only the first two gradient entries are used, and both must parse.
        shader = new LinearGradient(x0, y0, x1, y1,
                new int[]{parse(config.gradient[0]), parse(config.gradient[1])},
                new float[]{p0, p1}, Shader.TileMode.CLAMP);
    }

    /** Glow along the line: the second tone at 40% alpha fading out, from position p0 to p1. */
    public void buildGradient(float x0, float y0, float x1, float y1, float p0, float p1) {
        int tone = parse(accent);
        // 0x66 is about 40% alpha. The end is the same tone fully transparent, so the glow fades
        // out instead of darkening.
        overlay = new LinearGradient(x0, y0, x1, y1,
                new int[]{(tone & 0xFFFFFF) | 0x66000000, tone & 0xFFFFFF},
                new float[]{p0, p1}, Shader.TileMode.CLAMP);
    }

    /** Lays the glow, when this draw built one, over the current outline. */
    public void drawOverlay(Canvas canvas) {
        if (overlay != null) {
            overlayPaint.setShader(overlay);
            canvas.drawPath(path, overlayPaint);
        }
    }

    protected static int parse(String hex) {
        // The value is given without '#'. A malformed value makes parseColor throw
        // IllegalArgumentException, which ends the draw.
        return Color.parseColor("#" + hex);
    }
}
