package app.paths;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/** Draw-then-recolour steps: a path is drawn, then the paint gets the next colour. */
public final class PathShadowRenderer {
    private PathShadowRenderer() {
    }

    /** Draws the shadow path and returns a colour builder holding prefix for the path over it. */
    public static StringBuilder drawPathAndBuild(Path shadow, Canvas canvas, Path path, Paint paint, String prefix) {
        // Only shadow is drawn here.
        canvas.drawPath(shadow, paint);
        return new StringBuilder(prefix);
    }

    /** Draws the path and returns a colour builder holding prefix. */
    public static StringBuilder drawPathWithPrefix(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        return new StringBuilder(prefix);
    }

    /** Appends hex to sb, gives the paint that colour and empties the path for the next shape. */
    public static void applyColorToPath(StringBuilder sb, String hex, Paint paint, Path path) {
        sb.append(hex);
        // sb plus hex must form a colour that parseColor accepts, for example "#" followed by six
        // hex digits. The caller's builder is changed in place.
        paint.setColor(Color.parseColor(sb.toString()));
        // Reset after the colour is set, so the next shape starts from an empty path.
        path.reset();
    }
}
