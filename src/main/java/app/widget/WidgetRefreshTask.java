package app.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import ui.Refreshable;

/**
 * The widgets' refresh task; the kind says what it does for its view. 17 ticks the analog clock
 * once a second while it is attached; 18 and 25 load a preference widget's data; 19, 20 and 23
 * read the battery, the date and the storage and repeat once a minute while the view is attached.
 * Every kind redraws its view afterwards.
 */
public final class WidgetRefreshTask implements Runnable {
    public static final int CLOCK_TICK = 17;
    public static final int LOAD_DATA = 18;
    public static final int BATTERY = 19;
    public static final int DATE = 20;
    public static final int STORAGE = 23;
    public static final int LOAD_FORECAST = 25;

    public static final long TICK_MILLIS = 1000L;
    public static final long REPEAT_MILLIS = 60000L;

    // The newest repeating task of each view: an older one (the view was attached again) stops.
    private static final Map<RelativeLayout, WidgetRefreshTask> LATEST = new WeakHashMap<>();

    public final RelativeLayout view;
    public final int kind;
    public final Handler handler;

    public WidgetRefreshTask(RelativeLayout view, int kind) {
        this.view = view;
        this.kind = kind;
        this.handler = new Handler(Looper.getMainLooper());
        // Only the repeating kinds register as their view's newest task. Clock and load tasks are
        // never checked against the map.
        if (kind == BATTERY || kind == DATE || kind == STORAGE) {
            LATEST.put(view, this);
        }
    }

    @Override
    public void run() {
        if (kind == CLOCK_TICK) {
            tickClock((AnalogClockView) view);
            return;
        }
        if (kind == LOAD_DATA || kind == LOAD_FORECAST) {
            ((Refreshable) view).updateData();
            view.invalidate();
            return;
        }
        // A repeating task replaced by a newer one for the same view stops here, so attaching
        // again never leaves two minute loops running on one view.
        if (LATEST.get(view) != this) {
            return;
        }
        switch (kind) {
            case BATTERY:
                ((BatteryView) view).updateBattery();
                break;
            case DATE:
                ((WeekRingView) view).updateDate();
                break;
            case STORAGE:
                ((StorageBarView) view).refreshStorage();
                break;
            default:
                throw new IllegalStateException("unknown refresh kind " + kind);
        }
        view.invalidate();
        // Once the view is detached the loop ends instead of posting itself again.
        if (view.isAttachedToWindow()) {
            handler.postDelayed(this, REPEAT_MILLIS);
        }
    }

    /**
     * Gives the clock its hour, minute and second formats (ASCII digits, so they parse in any
     * locale), redraws it and schedules the next tick on the next whole second. A task replaced by
     * a newer one (the clock was attached again) stops.
     */
    private void tickClock(AnalogClockView clock) {
        // The chain ends when the clock is detached or its refreshTask is another task.
        if (clock.detached || clock.refreshTask != this) {
            return;
        }
        // The three formats are made once and reused by every later tick.
        if (clock.hourFormat == null) {
            clock.hourFormat = new SimpleDateFormat("hh", Locale.US);
            clock.minuteFormat = new SimpleDateFormat("mm", Locale.US);
            clock.secondFormat = new SimpleDateFormat("ss", Locale.US);
        }
        clock.invalidate();
        // The clock's own runner is used when it has one, else the main-looper handler.
        Handler runner = clock.runner != null ? clock.runner : handler;
        // The delay runs to the next whole second. At 12,345 ms it is 1000 - 345 = 655 ms, so
        // ticks stay on second boundaries.
        runner.postDelayed(this, TICK_MILLIS - System.currentTimeMillis() % TICK_MILLIS);
    }
}
