package util;

/** Size steps in integer units. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** b less p/q of a, e.g. (200, 15, 100, 200) gives 170. */
    public static float scale(int a, int p, int q, int b) {
        // a * p is int and truncated by / q: (7, 15, 100, 0) gives -1, not -1.05; a large a * p
        // can overflow.
        return b - a * p / q;
    }
}
