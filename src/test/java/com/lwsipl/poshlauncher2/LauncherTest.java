/*
 * Builds the launcher activity through its whole start-up under Robolectric and checks the home
 * page it opens on: the pager position, the two dock images, and that the dial and battery views
 * sit inside the visible main layer. Two helpers walk the view tree, one across a group's direct
 * children and one up a view's parent chain.
 */
package com.lwsipl.poshlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.home.HomeLayoutBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startsOnTheHomePageWithDockTabsDialAndBattery() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Three pages with current item 1 means the launcher opens on the middle page, which is
        // why index 1 of pageViews is read as home below.
        assertEquals(3, launcher.viewPager.getAdapter().getCount());
        assertEquals(1, launcher.viewPager.getCurrentItem());

        View home = (View) launcher.pageViews.get(1);
        View dock = home.findViewById(R.id.dockSeat);
        assertNotNull(dock);
        HomeLayoutBuilder builder = launcher.homeBuilder;
        assertTrue(hasImage((ViewGroup) dock, R.drawable.quotes));
        assertTrue(hasImage((ViewGroup) dock, R.drawable.notes));
        assertSame(builder.mainLayer, ancestorOf(builder.dialView, builder.mainLayer));
        assertSame(builder.mainLayer, ancestorOf(Launcher.widgetRegistry.batteryView, builder.mainLayer));
        assertEquals(View.VISIBLE, builder.mainLayer.getVisibility());
    }

    private static boolean hasImage(ViewGroup group, int drawable) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct children are checked, so a matching image nested deeper gives false; the
            // shadow reports the resource id the drawable was created from.
            if (child instanceof ImageView
                    && Shadows.shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                return true;
            }
        }
        return false;
    }

    private static View ancestorOf(View view, View wanted) {
        // The climb stops when a parent is not a View, as at the window root, so a view outside
        // the wanted tree gives null and assertSame fails.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == wanted) {
                return v;
            }
        }
        return null;
    }
}
