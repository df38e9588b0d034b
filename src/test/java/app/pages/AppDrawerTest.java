/*
 * Checks the launcher's dock panel, app drawer and home app row under Robolectric. Before each
 * test three launchable apps are registered. The start helper builds the Launcher and runs the
 * main looper until the drawer's progress view is gone, so every test begins with the apps loaded.
 * Helpers collect frame views from a view tree, send taps and drags, and read which package an
 * activity start went to. After each test the badge counts are cleared, because BadgeCounts.counts
 * is a static map and would otherwise carry over into the next test.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.alphabet.AlphabetIndexView;
import app.alphabet.TaggedCallback;
import app.core.BadgeCounts;
import app.loader.AppLoader;
import app.model.AppEntry;
import app.shape.CircleBadgeView;
import app.shape.PolygonFrameView;
import app.widget.ShapeBaseView;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import common.AppUtils;
import pagers.DockSlideListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dock panel, drawer and home app row, with three launchable apps installed. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * The apps are installed as Beta, Alpha, Apricot, but the tests expect Alpha, Apricot, Beta,
     * so that order must come from the launcher rather than from install order.
     */
    @Before
    public void installApps() throws Exception {
        install("com.b", "Beta");
        install("com.a", "Alpha");
        install("com.a2", "Apricot");
    }

    @After
    public void clearBadges() {
        BadgeCounts.counts.clear();
    }

    /**
     * An activity with a MAIN action and LAUNCHER category filter is what the launcher can list as
     * an app; nonLocalizedLabel gives it the label the assertions compare.
     */
    private static void install(String pkg, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    // Starts the launcher and runs the main looper until the loader has filled the drawer (so no
    // delivery is left over for the next test).
    private static Launcher start() throws InterruptedException {
        Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
        AppListPage page = l.panelController.page;
        // At most 500 rounds of 10 ms, about five seconds, each idling the main looper so the
        // loader's result can be delivered; the assertion below fails the test if the progress
        // view never went away.
        for (int i = 0; i < 500 && page.progressView.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, page.progressView.getVisibility());
        return l;
    }

    /**
     * Depth-first, in child order; the search stops at a ShapeBaseView and does not look inside
     * it, so nested frames are not collected.
     */
    private static List<ShapeBaseView> frames(View view, List<ShapeBaseView> out) {
        if (view instanceof ShapeBaseView) {
            out.add((ShapeBaseView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frames(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A down and an up at the same point 50 ms apart, with no move between them.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // A vertical drag of dy px in 200 ms, then the main looper runs for a second.
    private static void drag(View view, float y, float dy) {
        // Ten moves 20 ms apart, each a tenth of dy further; for dy -300 each step is 30 px up,
        // and the up comes at 220 ms at the end point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * getNextStartedActivity takes the recorded start off Robolectric's queue, so each call
     * reports a newer start or null when none is left.
     */
    private static String startedPackage(Launcher l) {
        Intent started = shadowOf(l).getNextStartedActivity();
        return started == null ? null : started.getComponent().getPackageName();
    }

    @Test
    public void homeRowShowsTheAppsAndATapStartsTheFirst() throws Exception {
        Launcher l = start();
        List<ShapeBaseView> row = frames(l.homeBuilder.iconRow, new ArrayList<>());
        // One frame per installed app.
        assertEquals(3, row.size());
        assertEquals("Alpha", row.get(0).app.label.toString());
        assertEquals("Beta", row.get(2).app.label.toString());
        assertTrue(row.get(0) instanceof PolygonFrameView);
        // Drawing into a bitmap runs the frame's drawing code; the test only needs it not to
        // throw.
        row.get(0).draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        ((View) row.get(0).getParent()).performClick();
        assertEquals("com.a", startedPackage(l));
    }

    @Test
    public void iconModeOneFramesTheRowInCircleBadges() throws Exception {
        // Written before start so the launcher reads icon mode 1 when it builds the row.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_prefs", 0)
                .edit().putInt("icon_mode", 1).commit();
        Launcher l = start();
        ShapeBaseView frame = frames(l.homeBuilder.iconRow, new ArrayList<>()).get(1);
        assertTrue(frame instanceof CircleBadgeView);
        // Both sizes must be positive for the badge frame to draw a visible shape.
        assertTrue(frame.shapeWidth > 0 && frame.cornerCut > 0);
        frame.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void drawerListsAppsUnderTheirLettersAndARowTapStartsItAndCollapses() throws Exception {
        Launcher l = start();
        AppListPage page = l.panelController.page;
        // One AlphabetIndexView per first letter: A for Alpha and Apricot, B for Beta.
        assertEquals(2, page.sections.getChildCount());
        AlphabetIndexView a = (AlphabetIndexView) page.sections.getChildAt(0);
        AlphabetIndexView b = (AlphabetIndexView) page.sections.getChildAt(1);
        assertEquals("A", a.alphabet);
        assertEquals("B", b.alphabet);
        assertEquals("Apricot", ((AppEntry) a.sectionList.get(1)).label.toString());
        // A section is as tall as its rows: two apps give two item heights.
        assertEquals(2 * a.itemHeight, a.getLayoutParams().height);

        l.slidingPanel.setPanelState(PanelState.EXPANDED);
        // y at 1.5 item heights is the middle of the second row, Apricot; x just past sectionX
        // falls inside the row column.
        tap(a, a.sectionX + 10, a.itemHeight * 1.5f);
        assertEquals("com.a2", startedPackage(l));
        // Starting an app must also collapse the open drawer.
        assertEquals(PanelState.COLLAPSED, l.slidingPanel.getPanelState());
    }

    @Test
    public void aBadgeCountShowsOnItsRow() throws Exception {
        Launcher l = start();
        AlphabetIndexView b = (AlphabetIndexView) l.panelController.page.sections.getChildAt(1);
        AppEntry beta = (AppEntry) b.sectionList.get(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888));
        // Counts are keyed by package name; notifyAppsChanged and a draw copy the count into the
        // entry.
        BadgeCounts.counts.put("com.b", 7);
        AppUtils.notifyAppsChanged();
        b.draw(canvas);
        assertEquals(7, beta.badgeCount);

        // The home row frame shows the loaded list's entry and reads the count as it draws.
        ShapeBaseView home = frames(l.homeBuilder.iconRow, new ArrayList<>()).get(2);
        // The home row and the drawer share the same AppEntry object, so a count read by either
        // one shows in both.
        assertSame(beta, home.app);
        BadgeCounts.counts.put("com.b", 3);
        home.draw(canvas);
        assertEquals(3, beta.badgeCount);
        // A package with no key in the map reads as a count of 0.
        BadgeCounts.counts.remove("com.b");
        home.draw(canvas);
        assertEquals(0, beta.badgeCount);
    }

    @Test
    public void aDragOnTheOpenDrawerScrollsALongListAndTheLastAppStarts() throws Exception {
        // Twenty-four more apps, Cpp to Zpp, make the list longer than the drawer, so it has to
        // scroll.
        for (char letter = 'C'; letter <= 'Z'; letter++) {
            install("com.more." + letter, letter + "pp");
        }
        Launcher l = start();
        l.slidingPanel.setPanelState(PanelState.EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScrollView scroll = (ScrollView) l.panelController.page.sections.getParent();
        // Upward drags from near the bottom of the drawer to below the dock strip.
        int bottom = l.slidingPanel.getHeight() - 10;
        for (int i = 0; i < 4; i++) {
            drag(l.slidingPanel, bottom, -300);
        }
        // The drags must scroll the list, not move the panel.
        assertEquals(PanelState.EXPANDED, l.slidingPanel.getPanelState());
        assertTrue(scroll.getScrollY() > 0);

        // The last row, Zpp, now shows on the open drawer.
        LinearLayout sections = l.panelController.page.sections;
        AlphabetIndexView z = (AlphabetIndexView) sections.getChildAt(sections.getChildCount() - 1);
        int[] row = new int[2];
        int[] panel = new int[2];
        z.getLocationInWindow(row);
        l.slidingPanel.getLocationInWindow(panel);
        // The Z row's centre in panel coordinates: the row's window y less the panel's window y,
        // plus half an item height.
        float y = row[1] - panel[1] + z.itemHeight / 2f;
        // The row must lie above the drag start, which shows it was scrolled into view.
        assertTrue(y < bottom);
        tap(l.slidingPanel, row[0] - panel[0] + z.sectionX + 10, y);
        assertEquals("com.more.Z", startedPackage(l));
    }

    @Test
    public void aDownwardDragOnTheDockStripClosesTheOpenDrawer() throws Exception {
        Launcher l = start();
        l.slidingPanel.setPanelState(PanelState.EXPANDED);
        // Starts at the middle of the dock strip and drags 300 px down.
        drag(l.slidingPanel, l.dockHeight / 2f, 300);
        assertEquals(PanelState.COLLAPSED, l.slidingPanel.getPanelState());
    }

    @Test
    public void slideListenerFadesTheDrawerAndDarkensTheDockWithTheOffset() throws Exception {
        Launcher l = start();
        RelativeLayout dock = ((View) l.pageViews.get(1)).findViewById(R.id.dockSeat);
        DockSlideListener listener = new DockSlideListener(l, dock);
        // Offset 0.25 gives drawer alpha 0.25 and dock background alpha round(230 × 0.25) =
        // round(57.5) = 58.
        listener.onPanelSlide(l.slidingPanel, 0.25f);
        assertEquals(0.25f, l.allAppsLayout.getAlpha(), 0.001f);
        assertEquals(Math.round(0xE6 * 0.25f), Color.alpha(((ColorDrawable) dock.getBackground()).getColor()));
        // An offset past 1 must leave the drawer fully opaque and no more.
        listener.onPanelSlide(l.slidingPanel, 1.5f);
        assertEquals(1f, l.allAppsLayout.getAlpha(), 0.001f);
        // The registered listener follows state changes made without a drag.
        l.slidingPanel.setPanelState(PanelState.EXPANDED);
        // Fully expanded, the dock background is 0x101010 at the full alpha 0xE6.
        assertEquals(0xE6101010, ((ColorDrawable) dock.getBackground()).getColor());
        l.slidingPanel.setPanelState(PanelState.COLLAPSED);
        // Collapsed, the drawer is invisible and the dock background has alpha 0.
        assertEquals(0f, l.allAppsLayout.getAlpha(), 0.001f);
        assertEquals(0, Color.alpha(((ColorDrawable) dock.getBackground()).getColor()));
    }

    @Test
    public void hitTestIndexMissesOnARowBoundaryAndOutsideTheColumn() throws Exception {
        Launcher l = start();
        AlphabetIndexView a = (AlphabetIndexView) l.panelController.page.sections.getChildAt(0);
        a.touchX = a.sectionX + 1;
        a.touchY = a.itemHeight + 1;
        // One pixel into the column and one pixel into the second row gives index 1.
        assertEquals(1, AlphabetIndexView.hitTestIndex(a));
        a.touchY = a.itemHeight;
        // y exactly on a row boundary counts as a miss, as does x exactly at sectionX or past
        // sectionX + sectionWidth.
        assertEquals(-1, AlphabetIndexView.hitTestIndex(a));
        a.touchY = 1;
        a.touchX = a.sectionX;
        assertEquals(-1, AlphabetIndexView.hitTestIndex(a));
        a.touchX = a.sectionX + a.sectionWidth + 1;
        assertEquals(-1, AlphabetIndexView.hitTestIndex(a));
    }

    @Test
    public void gridPageIsFilledWhenTheAppsArrive() throws Exception {
        Launcher l = start();
        // A fresh AppLoader goes into the static field before the grid page is built; the kind 0
        // TaggedCallback then hands the loaded list to the grid directly.
        Launcher.appLoader = new AppLoader(l);
        AppGridPage grid = new AppGridPage(l);
        new TaggedCallback(grid, 0).onAppsLoaded(l.appList);
        // The container gets two children, and the progress view must be hidden once apps have
        // arrived.
        assertEquals(2, grid.container.getChildCount());
        assertEquals(View.GONE, grid.progressView.getVisibility());
        ViewGroup cells = (ViewGroup) ((ViewGroup) grid.container.getChildAt(0)).getChildAt(0);
        // The first child's first child holds one cell per app; the second cell is Apricot, so its
        // click starts com.a2.
        assertEquals(3, cells.getChildCount());
        cells.getChildAt(1).performClick();
        assertEquals("com.a2", startedPackage(l));
    }
}
