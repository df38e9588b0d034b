package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.Launcher;

import common.PreferenceStore;

/**
 * Taps on the weather widgets. Kind 1 (the temperature gauge) switches the stored unit between C
 * and F; kind 2 (the refresh panel) re-reads the stored weather. Both reload every preference
 * widget, so all of them show the same values. A tap is a press and release that stays within
 * width x height and moves less than the touch slop.
 */
public final class TouchHandler implements View.OnTouchListener {
    public static final int KIND_UNIT_TOGGLE = 1;
    public static final int KIND_REFRESH = 2;

    public final RelativeLayout target;
    public final Context context;
    public final int width, height, kind;
    public final int touchSlop;
    public float downX, downY;

    public TouchHandler(RelativeLayout target, Context context, int width, int height, int kind) {
        this.target = target;
        this.context = context;
        this.width = width;
        this.height = height;
        this.kind = kind;
        // The scaled slop follows screen density, so the tap limit is the same physical distance
        // on every device.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press position is kept for the slop check on release.
                downX = event.getX();
                downY = event.getY();
                // Returning true on DOWN is needed for UP to arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Coordinates are relative to the view, with inclusive edges. Each axis is checked
                // against the slop on its own.
                if (x >= 0 && x <= width && y >= 0 && y <= height
                        && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    onTap();
                }
                return true;
            default:
                // MOVE and CANCEL are consumed; a gesture that ends in CANCEL never taps.
                return true;
        }
    }

    private void onTap() {
        PreferenceStore store = PreferenceStore.instance;
        if (kind == KIND_UNIT_TOGGLE) {
            // Any stored unit other than C, in either case and null included, becomes C.
            store.setUnit("C".equalsIgnoreCase(store.getUnit()) ? "F" : "C");
        }
        // Both kinds reach this; KIND_REFRESH only reloads the widgets.
        Launcher.widgetRegistry.reloadPrefWidgets();
    }
}
