// Plain stand-in for the drag helper callback of the AndroidX customview library, written from its
// callers (app.sheet.BottomSheetDragCallback, app.drag.DragHelper); small and working.
package app.drag;

import android.view.View;

/**
 * Decides what a DragHelper may capture and where the captured view may go, and hears about its
 * moves and its release. The defaults capture nothing and keep the view where it is.
 */
public abstract class DragCallback {

    /** Left the child may take for a proposed left; by default it stays put. */
    public int clampHorizontal(View child, int left) {
        // The library's defaults return 0 here and below, not the current position.
        return child.getLeft();
    }

    /** Top the child may take for a proposed top; by default it stays put. */
    public int clampVertical(View child, int top) {
        return child.getTop();
    }

    /** How far the child can be dragged vertically, in px. */
    public int getVerticalDragRange() {
        return 0;
    }

    /** The helper went idle (0) or started dragging (1). */
    public void onDragStateChanged(int state) {
    }

    /** The captured child moved to left/top. */
    public void onPositionChanged(View changedView, int left, int top) {
    }

    /** The captured child was let go with these velocities, in px per second. */
    public void onReleased(View releasedChild, float xvel, float yvel) {
    }

    /** Whether the pointer may start dragging the child. */
    public boolean tryCapture(int pointerId, View child) {
        return false;
    }
}
