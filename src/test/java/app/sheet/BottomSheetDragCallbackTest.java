package app.sheet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/**
 * The sheet is dragged by touches, as the behavior wires it: the callback picks the state a
 * release settles in and startSettling moves the sheet to that state's top. Parent 1000 px high;
 * tops: expanded 0 (fit to contents 100), half expanded 500, collapsed 800, hidden 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetDragCallbackTest {

    private Context context;
    private FrameLayout sheet;
    private BottomSheetBehavior behavior;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        parent.layout(0, 0, 400, 1000);
        sheet = new FrameLayout(context);
        parent.addView(sheet);
        // The sheet starts collapsed, with its top at 800. It is as tall as the parent, so it
        // still covers the parent's height at the hidden top of 1000.
        sheet.layout(0, 800, 400, 1800);
        behavior = new BottomSheetBehavior();
        behavior.parentHeight = 1000;
        behavior.collapsedOffset = 800;
        behavior.halfExpandedOffset = 500;
        behavior.fitToContentsOffset = 100;
        behavior.expandedOffset = 0;
        // A release faster than 500 px/s settles by its direction. A slower release settles by the
        // top's position.
        behavior.significantVelocityThreshold = 500;
        behavior.attach(sheet);
    }

    private void touch(int action, long time, float x, float y) {
        // The down time is 0 for every event, so all events of a swipe form one gesture and only
        // the event time paces the velocity.
        MotionEvent ev = MotionEvent.obtain(0, time, action, x, y, 0);
        sheet.dispatchTouchEvent(ev);
        ev.recycle();
    }

    // Down 10 px into the sheet, move by dy at 50 ms, let go at upTime (over 100 ms: no speed).
    private void swipe(int dy, long upTime) {
        // The down is taken from the current top, so it lands on the sheet wherever the previous
        // step left it.
        float y = sheet.getTop() + 10;
        touch(MotionEvent.ACTION_DOWN, 0, 200, y);
        touch(MotionEvent.ACTION_MOVE, 50, 200, y + dy);
        touch(MotionEvent.ACTION_UP, upTime, 200, y + dy);
    }

    private void assertSettled(int state, int top) {
        assertEquals(state, behavior.state);
        assertEquals(top, sheet.getTop());
    }

    @Test
    public void upwardFlingExpandsOrHalfExpands() {
        swipe(-200, 100);       // top 600, below the half-expanded top
        assertSettled(6, 500);
        // This puts the sheet back to collapsed at 800, so the next swipe starts from the same
        // top.
        behavior.startSettling(sheet, 4, true);
        swipe(-350, 100);       // top 450, above it
        assertSettled(3, 0);
        behavior.startSettling(sheet, 4, true);
        behavior.fitToContents = true;      // always expanded, at the fit-to-contents top
        swipe(-100, 100);
        assertSettled(3, 100);
    }

    @Test
    public void fastDownwardReleaseHidesOnlyWhenHideable() {
        behavior.hideable = true;
        // The up comes 50 ms after the move, at the same spot, which is a fast downward release.
        // With hideable set it ends hidden at 1000.
        swipe(50, 50);
        assertSettled(5, 1000);
        behavior.hideable = false;
        behavior.startSettling(sheet, 4, true);
        swipe(50, 50);          // nearer collapsed than half expanded
        assertSettled(4, 800);
        behavior.startSettling(sheet, 6, true);
        swipe(100, 50);         // 600: nearer half expanded
        assertSettled(6, 500);
        behavior.fitToContents = true;
        // With fitToContents there is no half-expanded step, so a downward fling from 500
        // collapses to 800.
        swipe(10, 50);
        assertSettled(4, 800);
    }

    @Test
    public void slowReleaseSettlesByPosition() {
        swipe(-200, 1000);      // 600: nearer half expanded than collapsed
        assertSettled(6, 500);
        behavior.startSettling(sheet, 4, true);
        swipe(-50, 1000);       // 750: nearer collapsed
        assertSettled(4, 800);
        behavior.startSettling(sheet, 4, true);
        swipe(-700, 1000);      // 100, above the half-expanded top: top itself is compared
        assertSettled(3, 0);
        behavior.fitToContents = true;
        behavior.startSettling(sheet, 4, true);
        swipe(-500, 1000);      // 300: nearer the fit-to-contents top than collapsed
        assertSettled(3, 100);
        behavior.fitToContents = false;
        behavior.hideable = true;
        behavior.startSettling(sheet, 4, true);
        // The middle of the hidden and expanded tops is (0 + 1000) / 2 = 500, and 900 lies past
        // it.
        swipe(100, 1000);       // 900, past the middle of the hidden and expanded tops
        assertSettled(5, 1000);
    }

    @Test
    public void dragStaysBetweenExpandedTopAndDragRange() {
        touch(MotionEvent.ACTION_DOWN, 0, 200, 810);
        // The down alone captures the sheet and sets the dragging state, 1.
        assertEquals(1, behavior.state);
        // A move far above the parent is clamped at the expanded top, 0.
        touch(MotionEvent.ACTION_MOVE, 20, 200, -300);
        assertEquals(0, sheet.getTop());
        // When not hideable, the drag range ends at the collapsed top of 800. When hideable, it
        // reaches the parent height of 1000.
        touch(MotionEvent.ACTION_MOVE, 40, 200, 1500);
        assertEquals(800, sheet.getTop());
        behavior.hideable = true;
        touch(MotionEvent.ACTION_MOVE, 60, 200, 1500);
        assertEquals(1000, sheet.getTop());
    }

    @Test
    public void captureIsRefused() {
        // The sheet is already dragging, so a new down is not captured, and the state and top stay
        // as they were.
        behavior.setStateInternal(1);   // already dragging
        swipe(-300, 100);
        assertSettled(1, 800);
        behavior.state = 4;
        behavior.touchingScrollingChild = true;
        swipe(-300, 100);
        assertSettled(4, 800);
        behavior.touchingScrollingChild = false;
        behavior.viewRef = new WeakReference<>(new View(context));  // another view is the sheet
        swipe(-300, 100);
        assertSettled(4, 800);
        behavior.viewRef = new WeakReference<>(sheet);

        // Expanded, a pointer on a child that can still scroll up leaves the gesture to it.
        View list = new View(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                // Only a negative direction, scrolling up, is possible.
                return direction < 0;
            }
        };
        sheet.addView(list);
        list.layout(0, 0, 400, 300);
        behavior.nestedScrollingChildRef = new WeakReference<>(list);
        behavior.startSettling(sheet, 3, true);
        // The down lands 10 px in, on the list, so the downward swipe is left to the list and the
        // sheet stays at 0.
        swipe(300, 1000);
        assertSettled(3, 0);
        touch(MotionEvent.ACTION_DOWN, 0, 200, 500);   // below the list: captured
        touch(MotionEvent.ACTION_MOVE, 50, 200, 800);
        // A 300 px move from 500 to 800 moves the top by the same 300.
        assertEquals(300, sheet.getTop());
    }
}
