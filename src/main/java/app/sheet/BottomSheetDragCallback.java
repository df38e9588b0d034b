package app.sheet;

import android.view.View;

import app.drag.DragCallback;

import com.bumptech.glide.d_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

/**
 * Drag callback for a bottom sheet: the sheet only moves vertically, and every release settles
 * into one of the state codes passed to F.
 */
public final class BottomSheetDragCallback extends DragCallback {
    public final BottomSheetBehavior bottomSheet;

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override // app.drag.DragCallback
    public final int clampHorizontal(View child, int left) {
        // Returning the current left for any proposed left pins the sheet horizontally.
        return child.getLeft();
    }

    @Override // app.drag.DragCallback
    public final int clampVertical(View child, int top) {
        // Keeps the proposed top between y() and the drag range, so the sheet cannot be dragged
        // above y() or past its lowest allowed offset.
        return d_2.k(top, bottomSheet.y(), getVerticalDragRange());
    }

    @Override // app.drag.DragCallback
    public final int getVerticalDragRange() {
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        if (bottomSheet.I) {
            return bottomSheet.T;
        }
        return bottomSheet.G;
    }

    @Override // app.drag.DragCallback
    public final void onDragStateChanged(int state) {
        // Only drag state 1 is acted on here; with K set the sheet is moved into state 1 as well.
        if (state == 1) {
            BottomSheetBehavior bottomSheet = this.bottomSheet;
            if (bottomSheet.K) {
                bottomSheet.D(1);
            }
        }
    }

    @Override // app.drag.DragCallback
    public final void onPositionChanged(View changedView, int left, int top) {
        // Every position change is forwarded so the behavior can follow the sheet's top as it
        // moves.
        bottomSheet.v(top);
    }

    // Picks the state to settle into from the release velocity and the sheet's position.
    @Override // app.drag.DragCallback
    public final void onReleased(View releasedChild, float xvel, float yvel) {
        int targetState;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        // A negative yvel is an upward fling: it settles in 3 when b is set, otherwise in 3 or 6
        // depending on whether the top has reached E.
        if (yvel < 0.0f) {
            if (bottomSheet.b) {
                targetState = 3;
            } else {
                int top = releasedChild.getTop();
                long currentTimeMillis = System.currentTimeMillis();
                if (top <= bottomSheet.E) {
                    targetState = 3;
                } else {
                    targetState = 6;
                }
            }
        } else if (bottomSheet.I && bottomSheet.E(releasedChild, yvel)) {
            // A release that is mostly sideways, or slower than d, picks by position: past the
            // midpoint of T and y() it goes to 5, otherwise it goes to whichever of y() or E is
            // nearer.
            if (Math.abs(xvel) >= Math.abs(yvel) || yvel <= bottomSheet.d) {
                int top = releasedChild.getTop();
                if (top > (bottomSheet.T + bottomSheet.y()) / 2) {
                    targetState = 5;
                } else if (bottomSheet.b || Math.abs(releasedChild.getTop() - bottomSheet.y()) < Math.abs(releasedChild.getTop() - bottomSheet.E)) {
                    targetState = 3;
                } else {
                    targetState = 6;
                }
            } else {
                // A fast, mostly vertical downward release hides the sheet directly.
                targetState = 5;
            }
        } else if (yvel == 0.0f || Math.abs(xvel) > Math.abs(yvel)) {
            int top = releasedChild.getTop();
            if (bottomSheet.b) {
                if (Math.abs(top - bottomSheet.D) < Math.abs(top - bottomSheet.G)) {
                    targetState = 3;
                } else {
                    targetState = 4;
                }
            } else if (top < bottomSheet.E) {
                // This compares top itself, not a distance from y(), against the distance to G.
                if (top < Math.abs(top - bottomSheet.G)) {
                    targetState = 3;
                } else {
                    targetState = 6;
                }
            } else if (Math.abs(top - bottomSheet.E) < Math.abs(top - bottomSheet.G)) {
                targetState = 6;
            } else {
                targetState = 4;
            }
        } else if (bottomSheet.b) {
            targetState = 4;
        } else {
            int top = releasedChild.getTop();
            if (Math.abs(top - bottomSheet.E) < Math.abs(top - bottomSheet.G)) {
                targetState = 6;
            } else {
                targetState = 4;
            }
        }
        bottomSheet.getClass();
        bottomSheet.F(releasedChild, targetState, true);
    }

    @Override // app.drag.DragCallback
    public final boolean tryCapture(int pointerId, View child) {
        View view;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        int state = bottomSheet.L;
        // A sheet already in state 1 or with a0_3 set refuses a new capture.
        if (state == 1) {
            return false;
        }
        if (bottomSheet.a0_3) {
            return false;
        }
        // In state 3, a capture by pointer Y is refused while the view in V can still scroll up,
        // so that scroll content takes the gesture.
        if (state == 3 && bottomSheet.Y == pointerId) {
            Reference reference = bottomSheet.V;
            if (reference != null) {
                view = (View) reference.get();
            } else {
                view = null;
            }
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        Reference reference2 = bottomSheet.U;
        // Only the view held by U can be captured; a cleared or missing reference refuses every
        // view.
        if (reference2 != null && reference2.get() == child) {
            return true;
        }
        return false;
    }
}
