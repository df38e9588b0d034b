// Plain stand-in for the layout manager of the AndroidX RecyclerView library, written from its
// caller (app.alphabet.TaggedCallback); small and working.
package app.list;

import android.view.View;

/** Bounds of list items including the insets of their decorations. */
public class ListLayoutManager {

    /** Top of the view less its top decor inset; the view must carry ItemLayoutParams. */
    public static int getDecoratedTop(View view) {
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top;
    }

    /** Bottom of the view plus its bottom decor inset; the view must carry ItemLayoutParams. */
    public static int getDecoratedBottom(View view) {
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom;
    }
}
