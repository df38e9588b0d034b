// Plain stand-in for the drag helper of the AndroidX customview library, written from the needs of
// its callback (app.drag.DragCallback) and the BottomSheetBehavior stand-in; small and working.
package app.drag;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags the view it listens on as its DragCallback allows: the callback may capture the view on
 * touch down, clamps each proposed position while the finger moves, hears every move, and gets
 * the release velocities (px per second over the last 100 ms of the gesture) on touch up.
 */
public class DragHelper implements View.OnTouchListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    private static final long VELOCITY_WINDOW_MS = 100;

    private final DragCallback callback;
    private View captured;
    private float downRawX;
    private float downRawY;
    private int startLeft;
    private int startTop;
    // Samples of the gesture: event time, raw x, raw y.
    private final List<float[]> samples = new ArrayList<>();

    public DragHelper(DragCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                captured = null;
                samples.clear();
                // The library offers the topmost child under the pointer; here it is always the
                // touched view itself.
                if (!callback.tryCapture(ev.getPointerId(0), view)) {
                    return false;
                }
                captured = view;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startLeft = view.getLeft();
                startTop = view.getTop();
                addSample(ev);
                callback.onDragStateChanged(STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (captured != view) {
                    return false;
                }
                addSample(ev);
                moveTo(view, startLeft + (int) (ev.getRawX() - downRawX),
                        startTop + (int) (ev.getRawY() - downRawY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (captured != view) {
                    return false;
                }
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up) {
                    addSample(ev);
                    moveTo(view, startLeft + (int) (ev.getRawX() - downRawX),
                            startTop + (int) (ev.getRawY() - downRawY));
                }
                float xvel = up ? velocity(1) : 0f;
                float yvel = up ? velocity(2) : 0f;
                captured = null;
                callback.onReleased(view, xvel, yvel);
                callback.onDragStateChanged(STATE_IDLE);
                return true;
            }
            default:
                return captured == view;
        }
    }

    private void moveTo(View view, int left, int top) {
        int newLeft = callback.clampHorizontal(view, left);
        int newTop = callback.clampVertical(view, top);
        int dx = newLeft - view.getLeft();
        int dy = newTop - view.getTop();
        if (dx == 0 && dy == 0) {
            return;
        }
        view.offsetLeftAndRight(dx);
        view.offsetTopAndBottom(dy);
        callback.onPositionChanged(view, newLeft, newTop);
    }

    private void addSample(MotionEvent ev) {
        samples.add(new float[] {ev.getEventTime(), ev.getRawX(), ev.getRawY()});
    }

    // Distance per second between the oldest sample of the window and the newest one.
    private float velocity(int axis) {
        if (samples.size() < 2) {
            return 0f;
        }
        float[] newest = samples.get(samples.size() - 1);
        float[] oldest = newest;
        for (float[] sample : samples) {
            if (newest[0] - sample[0] <= VELOCITY_WINDOW_MS) {
                oldest = sample;
                break;
            }
        }
        float dt = newest[0] - oldest[0];
        if (dt <= 0f) {
            return 0f;
        }
        // Unlike the library, this speed is not clamped to the fling limits.
        return (newest[axis] - oldest[axis]) * 1000f / dt;
    }
}
