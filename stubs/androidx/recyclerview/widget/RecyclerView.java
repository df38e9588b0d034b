// Plain stand-in for the AndroidX RecyclerView library's RecyclerView, written from its callers
// (widget.list.MusicListAdapter and the music widget lists); small and working, a plain vertical
// list rather than the library's recycling view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import recycler.ItemAdapter;

/**
 * Vertical list: one holder per item, created and bound with its position, stacked top to bottom
 * with their margins. The rows are re-created when the adapter reports a change; a vertical drag
 * scrolls a list taller than the view.
 */
public class RecyclerView extends ViewGroup {

    private ItemAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ItemAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        rebuild();
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * Every change drops all rows, scrolls back to the top and makes a holder for each item at
     * once. The library's RecyclerView keeps its rows through its LayoutManager and recycles
     * holders for the visible rows only.
     */
    private void rebuild() {
        removeAllViews();
        scrollTo(0, 0);
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.createBoundHolder(this, i).itemView);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Plain MarginLayoutParams are made here without any LayoutManager. The library's RecyclerView
     * asks its LayoutManager for RecyclerView.LayoutParams and throws when none is set.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Rows are always stacked vertically here. The library's RecyclerView skips layout until a
     * LayoutManager is attached.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int used = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
            child.measure(getChildMeasureSpec(exactWidth, used, lp.width),
                    getChildMeasureSpec(unbounded, 0, lp.height));
            total += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        }
        setMeasuredDimension(width, resolveSize(total, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        scrollTo(0, clampScroll(getScrollY()));
    }

    // Scroll offsets stay between the top of the list and its last row at the bottom edge.
    private int clampScroll(int y) {
        int content = 0;
        if (getChildCount() > 0) {
            View last = getChildAt(getChildCount() - 1);
            content = last.getBottom() + ((MarginLayoutParams) last.getLayoutParams()).bottomMargin
                    + getPaddingBottom();
        }
        int max = Math.max(0, content - getHeight());
        return Math.max(0, Math.min(y, max));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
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
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    scrollTo(0, clampScroll(getScrollY() + (int) (lastY - ev.getY())));
                    lastY = ev.getY();
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
