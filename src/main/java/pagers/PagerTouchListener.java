package pagers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.widget.QuickToggleView;

/**
 * Taps on the quick-toggle panel. The panel is four columns of a quarter width each, in drawing
 * order Wi-Fi, Bluetooth, airplane mode and mobile data; a tap opens that column's settings screen.
 * The tap point is kept in the view's touchX/touchY.
 */
public final class PagerTouchListener implements View.OnTouchListener {
    /**
     * Indexed by columnAt, so the order must match the drawing order of the columns. The fourth
     * column opens the roaming settings screen.
     */
    public static final String[] COLUMN_ACTIONS = {
            Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_BLUETOOTH_SETTINGS,
            Settings.ACTION_AIRPLANE_MODE_SETTINGS,
            Settings.ACTION_DATA_ROAMING_SETTINGS};

    public final QuickToggleView toggles;
    public final Context context;
    // the caller's listener kind (2: quick toggles)
    public final int kind;
    public final int touchSlop;

    public PagerTouchListener(QuickToggleView toggles, Context context, int kind) {
        this.toggles = toggles;
        this.context = context;
        this.kind = kind;
        // A lift farther than this from the touch-down point counts as a drag and opens nothing.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                toggles.touchX = event.getX();
                toggles.touchY = event.getY();
                // Consuming ACTION_DOWN is needed for the later events, including ACTION_UP, to be
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                if (Math.abs(x - toggles.touchX) <= touchSlop
                        && Math.abs(event.getY() - toggles.touchY) <= touchSlop) {
                    openColumn(columnAt(x));
                }
                return true;
            default:
                // Moves and cancels are consumed too; a cancel opens nothing.
                return true;
        }
    }

    /** The quarter column under x, or -1 outside the panel. */
    public int columnAt(float x) {
        // No spacing yet (before layout) or a point right of the four columns gives -1.
        if (toggles.columnSpacing <= 0 || x < 0 || x >= toggles.columnSpacing * 4) {
            return -1;
        }
        // E.g. spacing 270 and x 600 give column 2, airplane mode.
        return (int) (x / toggles.columnSpacing);
    }

    private void openColumn(int column) {
        if (column < 0) {
            return;
        }
        Intent intent = new Intent(COLUMN_ACTIONS[column]);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("PagerTouchListener", "no settings screen for " + intent.getAction());
        }
    }
}
