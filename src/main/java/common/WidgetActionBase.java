package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener base of the home widgets and pages. Every event goes to onTouchEvent; on top of
 * that a quick stroke longer than swipeDistance is a swipe in its main direction, and a finger held
 * still for the long-press timeout is a long press. bindView runs once, on the first touch.
 * Swipes are measured in screen coordinates, so rotated or moving views report real directions.
 */
public abstract class WidgetActionBase implements View.OnTouchListener {
    public final Context baseContext;
    public final Handler handler;
    public final int touchSlop;
    public final int swipeDistance;
    public final int minSwipeVelocity;
    public boolean bound = false;
    public boolean moved, longPressed;
    public float downX, downY;
    public long downTime;

    /**
     * Pending until a move past the slop, an up, a cancel or the next down removes it.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            onWidgetLongPress();
        }
    };

    public WidgetActionBase(Context context) {
        this.baseContext = context;
        // The main looper makes onWidgetLongPress run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minSwipeVelocity = configuration.getScaledMinimumFlingVelocity();
        // 48 dp, e.g. 126 px on a 420 dpi screen.
        this.swipeDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Once per listener, even if one listener is set on several views.
        if (!bound) {
            bound = true;
            bindView();
        }
        // Runs before the switch, so on ACTION_DOWN a subclass still sees the previous gesture's
        // downX, downY, moved and longPressed.
        onTouchEvent(event);
        // Meaningless on ACTION_DOWN, where they are not used.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                moved = false;
                longPressed = false;
                // Only one long press is ever pending.
                handler.removeCallbacks(longPress);
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop may be crossed in either axis. moved stays true until the next down.
                if (!moved && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop) {
                    moved = true;
                    handler.removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                // A stroke that already fired a long press is never also a swipe.
                if (!longPressed) {
                    detectSwipe(dx, dy, event.getEventTime() - downTime);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is never a swipe.
                handler.removeCallbacks(longPress);
                break;
            default:
                break;
        }
        // Consumes the whole gesture, so the UP that ends a swipe comes back here.
        return true;
    }

    /** A stroke is a swipe when it is long enough and at least as fast as a fling. */
    private void detectSwipe(float dx, float dy, long millis) {
        float distance = Math.max(Math.abs(dx), Math.abs(dy));
        // 126 px in 200 ms is 630 px/s. Math.max avoids a division by zero when the stroke took 0
        // ms.
        if (distance < swipeDistance || distance * 1000f / Math.max(millis, 1L) < minSwipeVelocity) {
            return;
        }
        // A diagonal with equal dx and dy counts as horizontal.
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx < 0) {
                onSwipeLeft();
            } else {
                onSwipeRight();
            }
        } else if (dy < 0) {
            onSwipeUp();
        } else {
            onSwipeDown();
        }
    }

    /** Hook run once, when the listener first receives a touch of its view; nothing by default. */
    public void bindView() {
    }

    /** Hook receiving every touch event (subclasses handle taps here); nothing by default. */
    public void onTouchEvent(MotionEvent event) {
    }

    public abstract void onWidgetLongPress();

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();
}
