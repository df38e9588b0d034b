// Plain stand-in for the math helper of the AndroidX core library, written from its caller
// (app.sheet.BottomSheetDragCallback); small and working.
package androidx.core.math;

public final class MathUtils {

    private MathUtils() {
    }

    /** The value kept between min and max (min wins if they cross). */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }
}
