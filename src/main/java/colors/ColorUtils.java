package colors;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Colour steps of the drawn widgets, and two path steps. Colours are hex strings without '#'; the
 * builder passed in already holds the prefix ("#", or "#" and an alpha byte such as "#4D").
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Appends hex to the prefix in sb and gives the paint the parsed colour. */
    public static void applyColor(StringBuilder sb, String hex, Paint paint) {
        // The builder is changed: hex stays appended, so a reused builder needs its prefix
        // restored before the next call.
        sb.append(hex);
        paint.setColor(Color.parseColor(sb.toString()));
    }

    /** Gives the paint the colour prefix + hex. */
    public static void setHexStroke(String prefix, String hex, Paint paint) {
        // prefix + hex must form #RRGGBB or #AARRGGBB, or parseColor throws.
        paint.setColor(Color.parseColor(prefix + hex));
    }

    /** Line to (x, y - size * factor): a point size * factor above y. */
    public static void addCurveScaled(float size, float factor, float y, Path path, float x) {
        path.lineTo(x, y - size * factor);
    }

    /** Line to (x, y + size * factor): a point size * factor below y. */
    public static void addQuadScaled(float size, float factor, float y, Path path, float x) {
        path.lineTo(x, y + size * factor);
    }
}
