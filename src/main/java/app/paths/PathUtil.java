package app.paths;

import android.graphics.Path;

/** Path starts placed at a scaled distance from a reference line. */
public final class PathUtil {
    private PathUtil() {
    }

    /** Move to (x, y - size * factor). */
    public static void moveToAbove(float size, float factor, float y, Path path, float x) {
        path.moveTo(x, y - size * factor);
    }

    /** Move to (x, y + size * factor). */
    public static void moveToScaled(float size, float factor, float y, Path path, float x) {
        path.moveTo(x, y + size * factor);
    }

    /** Empties the path and returns p/q of a (integer steps): the y a new line starts at. */
    public static float startY(Path path, int a, int p, int q) {
        path.reset();
        // The division is integer and comes after the multiply, so the result truncates. For
        // example, a=10, p=1, q=3 gives 3. a * p must fit in an int.
        return a * p / q;
    }
}
