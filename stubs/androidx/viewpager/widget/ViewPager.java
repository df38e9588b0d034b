// Plain stand-in for the AndroidX ViewPager library's ViewPager, written from its callers
// (Launcher and the full-screen page dialogs); small and working, not the library's code.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager: every page of the adapter is added at once, laid out side by side at the
 * pager's own size, and the current page is shown by scrolling to it. A horizontal swipe longer
 * than the touch slop moves one page; vertical moves are left to the pages.
 */
public class ViewPager extends ViewGroup {

    private PagerAdapter adapter;
    // Key object of each page, by position.
    private final List<Object> items = new ArrayList<>();
    private int currentItem;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Drops the pages of the old adapter, then adds every page of the new one and shows page 0. */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (Object item : items) {
                adapter.destroyItem(this, item);
            }
            adapter.finishUpdate();
        }
        items.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                items.add(adapter.instantiateItem(this, i));
            }
            adapter.finishUpdate();
        }
        requestLayout();
        scrollTo(0, 0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Shows the page of the position, clamped to the existing pages. */
    public void setCurrentItem(int item) {
        int last = items.size() - 1;
        currentItem = Math.max(0, Math.min(item, last));
        // This stub jumps to the page; the library animates the change once it has been laid out.
        scrollTo(currentItem * getWidth(), 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Position of the page a child view belongs to, or -1.
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                position = i;
            }
            child.layout(position * width, 0, position * width + width, height);
        }
        scrollTo(currentItem * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalSwipe(ev)) {
                    dragging = true;
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || items.isEmpty()) {
            return false;
        }
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalSwipe(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    int max = (items.size() - 1) * width;
                    int x = (int) (currentItem * width - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                float dx = ev.getX() - downX;
                int target = currentItem;
                // Any drag past the slop turns one page; the library also weighs fling speed and
                // how far the page moved.
                if (dragging && dx < -touchSlop) {
                    target++;
                } else if (dragging && dx > touchSlop) {
                    target--;
                }
                dragging = false;
                setCurrentItem(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setCurrentItem(currentItem);
                return true;
            default:
                return true;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy;
    }
}
