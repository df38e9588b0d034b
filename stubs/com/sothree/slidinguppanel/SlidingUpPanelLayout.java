// Plain stand-in for the sliding-up-panel library's SlidingUpPanelLayout, written from its callers
// (R.layout.fragment_default_dock, pagers.LauncherPagerAdapter, pagers.DockSlideListener); small
// and working, not the library's code.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The first child is the main content and fills the layout; the second child is the panel, as
 * tall as the layout. Collapsed, only panelHeight px of the panel show at the bottom; expanded, it
 * covers the layout. A vertical drag that starts on the panel moves it, and the listeners get the
 * slide offset (0 collapsed .. 1 expanded) and every state change. While the panel is expanded, a
 * drag that starts below its top panelHeight px belongs to the panel's content, unless it pulls
 * down where the content under the finger cannot scroll up any more.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** States of the panel. */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /** Told about every move of the panel and every change of its state. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    // Offset of the ANCHORED state: the panel half open.
    private static final float ANCHOR_OFFSET = 0.5f;

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private int panelHeight;
    private int shadowHeight;
    private PanelState state = PanelState.COLLAPSED;
    private float slideOffset;

    private final GradientDrawable shadow = new GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0x44000000, 0x00000000});
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean downOnPanel;
    private boolean dragging;
    private float downX;
    private float downY;
    private int dragStartTop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Moves the panel to the state's offset and notifies the listeners when the state changes. */
    public void setPanelState(PanelState newState) {
        // Null or DRAGGING is ignored here, unlike the library, which throws
        // IllegalArgumentException for either.
        if (newState == null || newState == PanelState.DRAGGING) {
            return;
        }
        switch (newState) {
            case EXPANDED:
                slideOffset = 1f;
                break;
            case ANCHORED:
                // The anchor is fixed at half here; the library takes it from setAnchorPoint,
                // which defaults to 1, fully expanded.
                slideOffset = ANCHOR_OFFSET;
                break;
            default:
                slideOffset = 0f;
                break;
        }
        PanelState previous = state;
        state = newState;
        // This jumps straight to the offset, whereas the library animates the slide once the
        // layout has been laid out.
        placePanel();
        if (previous != newState) {
            View panel = getPanel();
            for (PanelSlideListener listener : new ArrayList<>(listeners)) {
                listener.onPanelSlide(panel, slideOffset);
                listener.onPanelStateChanged(panel, previous, newState);
            }
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    // Top of the panel when collapsed; 0 is its top when expanded.
    private int collapsedTop() {
        return Math.max(0, getHeight() - panelHeight);
    }

    private int panelTop() {
        if (state == PanelState.HIDDEN) {
            return getHeight();
        }
        return Math.round(collapsedTop() * (1f - slideOffset));
    }

    private void placePanel() {
        View panel = getPanel();
        if (panel != null) {
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets the full size here; the library shortens the main content by
            // panelHeight unless overlay is on, and sizes the panel from its layout params.
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        View panel = getPanel();
        if (panel != null) {
            int top = panelTop();
            panel.layout(0, top, width, top + height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && shadowHeight > 0) {
            shadow.setBounds(0, panel.getTop() - shadowHeight, getWidth(), panel.getTop());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && downOnPanel && isVerticalDrag(ev) && !contentTakesDrag(ev)) {
                    startDrag(ev);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return downOnPanel;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && downOnPanel && isVerticalDrag(ev) && !contentTakesDrag(ev)) {
                    startDrag(ev);
                }
                if (dragging) {
                    dragTo(dragStartTop + (int) (ev.getY() - downY));
                }
                return downOnPanel;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getYVelocity());
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(0f);
                }
                endGesture();
                return true;
            default:
                return downOnPanel;
        }
    }

    private void startGesture(MotionEvent ev) {
        View panel = getPanel();
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        downOnPanel = panel != null && state != PanelState.HIDDEN && ev.getY() >= panel.getTop()
                && ev.getY() < panel.getBottom();
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private boolean isVerticalDrag(MotionEvent ev) {
        float dy = Math.abs(ev.getY() - downY);
        return dy > touchSlop && dy > Math.abs(ev.getX() - downX);
    }

    // Whether the drag is left to the expanded panel's content (see the class comment).
    private boolean contentTakesDrag(MotionEvent ev) {
        View panel = getPanel();
        if (state != PanelState.EXPANDED || downY < panel.getTop() + panelHeight) {
            return false;
        }
        return ev.getY() < downY || canScrollUp(panel, downX - panel.getX(), downY - panel.getY());
    }

    // True when the view at (x, y) in its own coordinates, or one of its children there, can
    // still scroll its content up.
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getX();
                float childY = y + group.getScrollY() - child.getY();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()
                        && canScrollUp(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        // The drag continues from where the finger is now, without a jump by the slop.
        downY = ev.getY();
        dragStartTop = getPanel().getTop();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        PanelState previous = state;
        state = PanelState.DRAGGING;
        if (previous != PanelState.DRAGGING) {
            for (PanelSlideListener listener : new ArrayList<>(listeners)) {
                listener.onPanelStateChanged(getPanel(), previous, PanelState.DRAGGING);
            }
        }
    }

    // Moves the panel top within expanded (0) .. collapsed and reports the new offset.
    private void dragTo(int top) {
        int collapsed = collapsedTop();
        int clamped = Math.max(0, Math.min(top, collapsed));
        slideOffset = collapsed == 0 ? 1f : (collapsed - clamped) / (float) collapsed;
        placePanel();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    // A fling goes its way; a slow release goes to the nearer end.
    private void settle(float yVelocity) {
        PanelState target;
        if (yVelocity < -minFlingVelocity) {
            target = PanelState.EXPANDED;
        } else if (yVelocity > minFlingVelocity) {
            target = PanelState.COLLAPSED;
        } else {
            target = slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED;
        }
        setPanelState(target);
    }

    private void endGesture() {
        dragging = false;
        downOnPanel = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
