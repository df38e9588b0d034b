// Plain stand-in for the pager adapter base of the AndroidX ViewPager library, written from its
// callers (pagers.LauncherPagerAdapter and the ViewPager stand-in); small and working.
package u1;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager: d adds the page of a position to the container and returns
 * its key object, a removes it again, b counts the pages, e tells whether a view is the page of a
 * key object, and c is called after the pager has finished a round of page updates.
 */
public abstract class a_2 {

    /** Removes the page of the key object from the container. */
    public abstract void a(ViewGroup container, Object object);

    /** Number of pages. */
    public abstract int b();

    /** Called when the pager has finished adding or removing pages. */
    public abstract void c();

    /** Adds the page of the position to the container and returns its key object. */
    public abstract Object d(ViewGroup container, int position);

    /** True when the view is the page of the key object. */
    public abstract boolean e(View view, Object object);
}
