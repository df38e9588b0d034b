// Plain stand-in for the pager adapter base of the AndroidX ViewPager library, written from its
// callers (pagers.LauncherPagerAdapter and the ViewPager stand-in); small and working.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager: instantiateItem adds the page of a position to the container
 * and returns its key object, destroyItem removes it again, getCount counts the pages,
 * isViewFromObject tells whether a view is the page of a key object, and finishUpdate is called
 * after the pager has finished a round of page updates.
 */
public abstract class PagerAdapter {

    /** Removes the page of the key object from the container. */
    public abstract void destroyItem(ViewGroup container, Object object);

    /** Number of pages. */
    public abstract int getCount();

    /** Called when the pager has finished adding or removing pages. */
    public abstract void finishUpdate();

    /** Adds the page of the position to the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** True when the view is the page of the key object. */
    public abstract boolean isViewFromObject(View view, Object object);
}
