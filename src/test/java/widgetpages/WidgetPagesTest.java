/*
 * Robolectric tests that start the Launcher, click the weather layer's refresh view and inspect
 * the dialog it opens. The dialog is expected to hold a ViewPager with two pages: a clock page and
 * an outline page, coloured and sized from the launcher. The tests also check that page 1 is
 * reached both by setCurrentItem and by a leftward swipe.
 */
package widgetpages;

import static testsupport.Views.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.home.TabClickListener;
import app.widget.CircularClockView;
import app.widget.OutlinePathView;

import com.lwsipl.poshlauncher2.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ui.ornament.OrnamentView;

@RunWith(RobolectricTestRunner.class)
public class WidgetPagesTest {

    private Launcher launcher;
    private ViewPager pager;

    // Taps the refresh icon of the weather layer (TabClickListener kind 0) and takes the dialog's pager.
    @Before
    public void openFromRefreshIcon() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View refresh = null;
        // The loop keeps the last matching view. If none matches, refresh stays null and
        // performClick throws, failing the setup.
        for (View view : all(launcher.homeBuilder.weatherLayer, View.class)) {
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            if (listener instanceof TabClickListener && ((TabClickListener) listener).index == 0) {
                refresh = view;
            }
        }
        refresh.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Runs the tasks queued on the main looper, such as layout, so that the pager has its
        // pages and a width before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is expected to be the first child of the dialog's content frame.
        pager = (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void refreshIconOpensTwoPagesOfTheUnplacedViews() {
        assertEquals(2, pager.getAdapter().getCount());
        // Two children means both pages are attached, not only the visible one.
        assertEquals(2, pager.getChildCount());
        View clockPage = pager.getChildAt(0);
        View outlinePage = pager.getChildAt(1);
        assertEquals(1, all(clockPage, OrnamentView.class).size());
        CircularClockView clock = all(clockPage, CircularClockView.class).get(0);
        assertEquals(launcher.getThemeColor(), clock.colorCode);
        // Integer arithmetic: a 1080 px screen gives 1080 * 80 / 100 = 864 px.
        assertEquals(launcher.screenWidth * 80 / 100, clock.getWidth());
        assertEquals(1, all(outlinePage, OrnamentView.class).size());
        List<OutlinePathView> outlines = all(outlinePage, OutlinePathView.class);
        assertEquals(2, outlines.size());
        assertEquals(launcher.getThemeColor(), outlines.get(0).colorHex);
    }

    @Test
    public void secondPageIsReachedBySetCurrentItemAndBySwipe() {
        int width = pager.getWidth();
        assertTrue(width > 0);
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // The pager is scrolled by exactly one page width, e.g. 480 for a 480 px pager.
        assertEquals(width, pager.getScrollX());

        pager.setCurrentItem(0);
        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2.0F;
        // A swipe from 80% to 20% of the width at mid height. The 60% leftward move is horizontal
        // and beyond the touch slop, so release advances one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.8F, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, width * 0.5F, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, width * 0.2F, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, width * 0.2F, y, 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(width, pager.getScrollX());
    }
}
