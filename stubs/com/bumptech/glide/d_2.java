// Plain stand-in for a small math helper of the Glide library, written from its caller
// (app.sheet.BottomSheetDragCallback); small and working.
package com.bumptech.glide;

public final class d_2 {

    private d_2() {
    }

    /** The value kept between min and max (min wins if they cross). */
    public static int k(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }
}
