package app.sheet;

import android.view.View;

import androidx.core.math.MathUtils;

import app.drag.DragCallback;
import app.drag.DragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

/**
 * Drag callback for a bottom sheet: the sheet only moves vertically, and every release settles
 * into one of the state codes passed to startSettling.
 */
public final class BottomSheetDragCallback extends DragCallback {
    public final BottomSheetBehavior bottomSheet;

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final int clampHorizontal(View child, int left) {
        // Returning the current left for any proposed left pins the sheet horizontally.
        return child.getLeft();
    }

    @Override
    public final int clampVertical(View child, int top) {
        // Keeps the proposed top between the expanded offset and the drag range, so the sheet
        // cannot be dragged above its expanded offset or past its lowest allowed offset.
        return MathUtils.clamp(top, bottomSheet.getExpandedOffset(), getVerticalDragRange());
    }

    @Override
    public final int getVerticalDragRange() {
        if (bottomSheet.hideable) {
            return bottomSheet.parentHeight;
        }
        return bottomSheet.collapsedOffset;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Only the dragging state is acted on here; a draggable sheet is moved into state 1 as
        // well.
        if (state == DragHelper.STATE_DRAGGING) {
            if (bottomSheet.draggable) {
                bottomSheet.setStateInternal(1);
            }
        }
    }

    @Override
    public final void onPositionChanged(View changedView, int left, int top) {
        // Every position change is forwarded so the behavior can follow the sheet's top as it
        // moves.
        bottomSheet.dispatchOnSlide(top);
    }

    // Picks the state to settle into from the release velocity and the sheet's position.
    @Override
    public final void onReleased(View releasedChild, float xvel, float yvel) {
        int targetState;
        // A negative yvel is an upward fling: it settles in 3 when the sheet fits its contents,
        // otherwise in 3 or 6 depending on whether the top has reached the half-expanded offset.
        if (yvel < 0.0f) {
            if (bottomSheet.fitToContents) {
                targetState = 3;
            } else {
                int top = releasedChild.getTop();
                if (top <= bottomSheet.halfExpandedOffset) {
                    targetState = 3;
                } else {
                    targetState = 6;
                }
            }
        } else if (bottomSheet.hideable && bottomSheet.shouldHide(releasedChild, yvel)) {
            // A release that is mostly sideways, or slower than the significant velocity, picks
            // by position: past the midpoint of the parent height and the expanded offset it goes
            // to 5, otherwise it goes to whichever of the expanded or half-expanded offsets is
            // nearer.
            if (Math.abs(xvel) >= Math.abs(yvel)
                    || yvel <= bottomSheet.significantVelocityThreshold) {
                int top = releasedChild.getTop();
                if (top > (bottomSheet.parentHeight + bottomSheet.getExpandedOffset()) / 2) {
                    targetState = 5;
                } else if (bottomSheet.fitToContents
                        || Math.abs(releasedChild.getTop() - bottomSheet.getExpandedOffset())
                        < Math.abs(releasedChild.getTop() - bottomSheet.halfExpandedOffset)) {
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
            if (bottomSheet.fitToContents) {
                if (Math.abs(top - bottomSheet.fitToContentsOffset)
                        < Math.abs(top - bottomSheet.collapsedOffset)) {
                    targetState = 3;
                } else {
                    targetState = 4;
                }
            } else if (top < bottomSheet.halfExpandedOffset) {
                // This compares top itself, not a distance from the expanded offset, against the
                // distance to the collapsed offset.
                if (top < Math.abs(top - bottomSheet.collapsedOffset)) {
                    targetState = 3;
                } else {
                    targetState = 6;
                }
            } else if (Math.abs(top - bottomSheet.halfExpandedOffset)
                    < Math.abs(top - bottomSheet.collapsedOffset)) {
                targetState = 6;
            } else {
                targetState = 4;
            }
        } else if (bottomSheet.fitToContents) {
            targetState = 4;
        } else {
            int top = releasedChild.getTop();
            if (Math.abs(top - bottomSheet.halfExpandedOffset)
                    < Math.abs(top - bottomSheet.collapsedOffset)) {
                targetState = 6;
            } else {
                targetState = 4;
            }
        }
        bottomSheet.startSettling(releasedChild, targetState, true);
    }

    @Override
    public final boolean tryCapture(int pointerId, View child) {
        View view;
        int state = bottomSheet.state;
        // A sheet already in state 1 or touching its scrolling child refuses a new capture.
        if (state == 1) {
            return false;
        }
        if (bottomSheet.touchingScrollingChild) {
            return false;
        }
        // In state 3, a capture by the active pointer is refused while the nested scrolling child
        // can still scroll up, so that scroll content takes the gesture.
        if (state == 3 && bottomSheet.activePointerId == pointerId) {
            Reference reference = bottomSheet.nestedScrollingChildRef;
            if (reference != null) {
                view = (View) reference.get();
            } else {
                view = null;
            }
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference viewRef = bottomSheet.viewRef;
        // Only the view held by viewRef can be captured; a cleared or missing reference refuses
        // every view.
        if (viewRef != null && viewRef.get() == child) {
            return true;
        }
        return false;
    }
}
