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
 * Vertical bottom sheet. States: 1 dragging, 3 expanded (top y()), 4 collapsed (top G), 5 hidden
 * (top T), 6 half expanded (top E). attach(sheet) makes the sheet's touches drive a DragHelper with
 * a BottomSheetDragCallback, which decides the state a release settles in; F moves the sheet there.
 * The offsets are tops within the sheet's parent, set by the user of the behavior.
 */
public class BottomSheetBehavior {

    /** Fit to contents: no half-expanded stop, and expanded means top D. */
    public boolean b;
    /** Downward speed (px/s) above which a release of a hideable sheet hides it. */
    public int d = 500;
    /** Top when expanded and fitting its contents. */
    public int D;
    /** Top when half expanded. */
    public int E;
    /** Top when collapsed. */
    public int G;
    /** Hideable: the sheet may go down to T. */
    public boolean I;
    /** When set, the start of a drag puts the sheet in state 1. */
    public boolean K = true;
    /** Current state. */
    public int L = 4;
    /** Height of the parent: the top of a hidden sheet. */
    public int T;
    /** The sheet view. */
    public Reference U;
    /** A scrolling child of the sheet, which keeps the gesture while it can still scroll up. */
    public Reference V;
    /** Id of the pointer that went down on the scrolling child, or -1. */
    public int Y = -1;
    /** When set, no drag of the sheet can start. */
    public boolean a0_3;
    /** Top when expanded and not fitting its contents. */
    public int expandedOffset;
    /** Last reported position: 1 at expanded, 0 at collapsed, -1 at hidden. */
    public float slideOffset;

    public final BottomSheetDragCallback dragCallback = new BottomSheetDragCallback(this);
    private final DragHelper dragHelper = new DragHelper(dragCallback);

    /** Makes the touches on the sheet drag it. */
    public void attach(View sheet) {
        U = new WeakReference<>(sheet);
        sheet.setOnTouchListener((view, ev) -> {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View scrolling = V != null ? (View) V.get() : null;
                Y = scrolling != null && isUnder(scrolling, ev) ? ev.getPointerId(0) : -1;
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
    public int y() {
        return b ? D : expandedOffset;
    }

    /** Sets the state. */
    public void D(int state) {
        L = state;
    }

    /** Records the sheet's top as a slide offset. */
    public void v(int top) {
        int expanded = y();
        if (top <= G) {
            slideOffset = G == expanded ? 1f : (G - top) / (float) (G - expanded);
        } else {
            slideOffset = T == G ? -1f : (G - top) / (float) (T - G);
        }
    }

    /** Whether a release may hide the sheet: a tenth of a second more carries it below G. */
    public boolean E(View child, float yvel) {
        return child.getTop() + yvel * 0.1f > G;
    }

    /**
     * Moves the sheet to the top of the state (3, 4, 5 or 6) and enters that state; the move is
     * immediate whether or not animate is set.
     */
    public void F(View child, int state, boolean animate) {
        int top;
        switch (state) {
            case 3:
                top = y();
                break;
            case 4:
                top = G;
                break;
            case 5:
                top = T;
                break;
            case 6:
                top = E;
                break;
            default:
                throw new IllegalArgumentException("no resting offset for state " + state);
        }
        child.offsetTopAndBottom(top - child.getTop());
        v(top);
        D(state);
    }
}
