// Plain stand-in for the layout params of the AndroidX RecyclerView library, written from its
// caller (app.alphabet.TaggedCallback); small and working.
package app.list;

import android.graphics.Rect;
import android.view.ViewGroup;

/** Margins of a list item plus the insets its decorations add around it. */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {

    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
