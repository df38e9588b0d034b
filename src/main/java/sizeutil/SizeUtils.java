package sizeutil;

/** Size steps in integer units. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** b plus p/q of a, e.g. (10, 3, 4, 10) gives 17. */
    public static float scaledSize(int a, int p, int q, int b) {
        // The division is integer and truncates before b is added, e.g. (10, 1, 3, 0) gives 3.
        return b + a * p / q;
    }
}
