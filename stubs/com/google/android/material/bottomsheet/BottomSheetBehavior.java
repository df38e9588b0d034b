// Plain stand-in for the Material Components library's BottomSheetBehavior, written from its
// caller (app.sheet.BottomSheetDragCallback); small and working, not the library's code.
package com.google.android.material.bottomsheet;

import android.view.MotionEvent;
import android.view.View;

import app.drag.DragHelper;
import app.sheet.BottomSheetDragCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Vertical bottom sheet. States: 1 dragging, 3 expanded (top getExpandedOffset()), 4 collapsed
 * (top collapsedOffset), 5 hidden (top parentHeight), 6 half expanded (top halfExpandedOffset).
 * attach(sheet) makes the sheet's touches drive a DragHelper with a BottomSheetDragCallback, which
 * decides the state a release settles in; startSettling moves the sheet there.
 * The offsets are tops within the sheet's parent, set by the user of the behavior.
 */
public class BottomSheetBehavior {

    /** Fit to contents: no half-expanded stop, and expanded means top fitToContentsOffset. */
    public boolean fitToContents;
    /** Downward speed (px/s) above which a release of a hideable sheet hides it. */
    public int significantVelocityThreshold = 500;
    /** Top when expanded and fitting its contents. */
    public int fitToContentsOffset;
    /** Top when half expanded. */
    public int halfExpandedOffset;
    /** Top when collapsed. */
    public int collapsedOffset;
    /** Hideable: the sheet may go down to parentHeight. */
    public boolean hideable;
    /** When set, the start of a drag puts the sheet in state 1. */
    public boolean draggable = true;
    /** Current state. */
    public int state = 4;
    /** Height of the parent: the top of a hidden sheet. */
    public int parentHeight;
    /** The sheet view. */
    public Reference viewRef;
    /** A scrolling child of the sheet, which keeps the gesture while it can still scroll up. */
    public Reference nestedScrollingChildRef;
    /** Id of the pointer that went down on the scrolling child, or -1. */
    public int activePointerId = -1;
    /** When set, no drag of the sheet can start. */
    public boolean touchingScrollingChild;
    /** Top when expanded and not fitting its contents. */
    public int expandedOffset;
    /** Last reported position: 1 at expanded, 0 at collapsed, -1 at hidden. */
    public float slideOffset;

    public final BottomSheetDragCallback dragCallback = new BottomSheetDragCallback(this);
    private final DragHelper dragHelper = new DragHelper(dragCallback);

    /** Makes the touches on the sheet drag it. */
    public void attach(View sheet) {
        viewRef = new WeakReference<>(sheet);
        sheet.setOnTouchListener((view, ev) -> {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View scrolling = nestedScrollingChildRef != null
                        ? (View) nestedScrollingChildRef.get() : null;
                activePointerId = scrolling != null && isUnder(scrolling, ev) ? ev.getPointerId(0) : -1;
            }
            return dragHelper.onTouch(view, ev);
        });
    }

    private static boolean isUnder(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX() - location[0];
        float y = ev.getRawY() - location[1];
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    /** Top of the expanded sheet. */
    public int getExpandedOffset() {
        return fitToContents ? fitToContentsOffset : expandedOffset;
    }

    /** Sets the state. */
    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Records the sheet's top as a slide offset. */
    public void dispatchOnSlide(int top) {
        int expanded = getExpandedOffset();
        if (top <= collapsedOffset) {
            slideOffset = collapsedOffset == expanded
                    ? 1f : (collapsedOffset - top) / (float) (collapsedOffset - expanded);
        } else {
            slideOffset = parentHeight == collapsedOffset
                    ? -1f : (collapsedOffset - top) / (float) (parentHeight - collapsedOffset);
        }
    }

    /**
     * Whether a release may hide the sheet: a tenth of a second more carries it below
     * collapsedOffset.
     */
    public boolean shouldHide(View child, float yvel) {
        // The library also keeps a sheet above collapsedOffset and wants the projected top past it
        // by half the peek height; here any excess hides.
        return child.getTop() + yvel * 0.1f > collapsedOffset;
    }

    /**
     * Moves the sheet to the top of the state (3, 4, 5 or 6) and enters that state; the move is
     * immediate whether or not animate is set.
     */
    public void startSettling(View child, int state, boolean animate) {
        int top;
        switch (state) {
            case 3:
                top = getExpandedOffset();
                break;
            case 4:
                top = collapsedOffset;
                break;
            case 5:
                top = parentHeight;
                break;
            case 6:
                top = halfExpandedOffset;
                break;
            default:
                throw new IllegalArgumentException("no resting offset for state " + state);
        }
        child.offsetTopAndBottom(top - child.getTop());
        dispatchOnSlide(top);
        // The state is entered at once, without the library's settling state 2.
        setStateInternal(state);
    }
}
