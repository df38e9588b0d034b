/*
 * Turns touches on one launcher widget into launches of an app or a system screen, and forwards
 * swipes and long presses to the launcher as gesture codes. The type field, fixed at construction,
 * picks both the analytics name that bindView logs and the branch that onTouchEvent takes. Each
 * branch casts target to the view class for that kind, so target must match type. Only ACTION_DOWN
 * is acted on: the tap position is written into the target view and tested against hit areas built
 * from width, height and the view's own fields. A hit opens either the app package saved in
 * preferences or a default screen.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

import common.AnalyticsEvent;
import common.AppComponent;
import common.AppUtils;
import common.WidgetActionBase;

public final class WidgetTouchHandler extends WidgetActionBase {

    /**
     * Used to start activities and to query the package manager; baseContext only goes to the
     * superclass.
     */
    public final Context context;
    public final RelativeLayout target;

    /**
     * Widget size in pixels used to build the hit areas. The calendar branch takes its horizontal
     * bounds from height and its vertical bounds from width.
     */
    public final int height;
    public final int width;

    // selects the widget kind: 0 analog clock, 1 battery, 2 calendar, 3 storage, else time
    public final int type;

    public WidgetTouchHandler(RelativeLayout target, Context baseContext, int width, int height, Context context, int type) {
        super(baseContext);

        this.type = type;
        this.target = target;
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @Override
    public void bindView() {
        // Logs one BIND_VIEW event named after the widget kind. Any type outside 0 to 3 is logged
        // as CLOCK, the same as type 0.
        switch (type) {
            case 1:
                AppUtils.trackEvent(new AnalyticsEvent().named("BATTERY"), "BIND_VIEW");
                break;
            case 3:
                AppUtils.trackEvent(new AnalyticsEvent().named("MEMORY"), "BIND_VIEW");
                break;
            case 2:
                AppUtils.trackEvent(new AnalyticsEvent().named("CALENDER"), "BIND_VIEW");
                break;
            case 0:
                AppUtils.trackEvent(new AnalyticsEvent().named("CLOCK"), "BIND_VIEW");
                break;
            default:
                AppUtils.trackEvent(new AnalyticsEvent().named("CLOCK"), "BIND_VIEW");
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

        switch (type) {
            // Calendar widget: the tap point is stored in the view's tapX and tapY
            // fields, then checked against five regions.
            case 2: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final WeekRingView v = (WeekRingView) target;
                    v.tapX = event.getX();
                    v.tapY = event.getY();

                    // The five tests form an else-if chain, so the first area that contains the
                    // tap wins and a tap outside all of them does nothing. The first four areas
                    // open the calendar, using the package saved in preferences when the
                    // calendar-changed flag is set and openCalendarApp otherwise. The fifth area
                    // opens date and time settings.
                    int x1 = v.leftMargin;
                    int x2 = v.textSideOffset;
                    int y1 = v.textBottomOffset;
                    int y2 = v.smallUnit;

                    // First area: tapX between leftMargin and textSideOffset, and tapY in a band
                    // reaching two smallUnit above width minus textBottomOffset and one below it.
                    // With width 800, textBottomOffset 100 and smallUnit 20 the band runs from 660
                    // to 720. Every bound is strict, so a tap exactly on an edge misses. The
                    // second area mirrors the first from height minus those x values.
                    if ((v.tapX > x1 && v.tapX < x2) && (v.tapY > (width - y1) - (2 * y2) && v.tapY < (width - y1) + y2)) {

                        // The flag and the package are read again on every tap, so a preference
                        // change takes effect at once.
                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                        } else {
                            AppUtils.openCalendarApp();
                        }
                    } else if ((v.tapX > height - x2
                            && v.tapX < height - x1) && (v.tapY > (width - y1) - (2 * y2) && v.tapY < (width - y1) + y2)) {

                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                        } else {
                            AppUtils.openCalendarApp();
                        }
                    } else if ((v.tapX > 0
                            && v.tapX < height / 4) && (v.tapY > width / 5 && v.tapY < width - y2)) {

                        // Reached for taps in the first quarter of the span 0 to height, for
                        // example tapX 0 to 100 when height is 400, with tapY between width/5 and
                        // width minus smallUnit. The next area mirrors it from 300 to 400.
                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                        } else {
                            AppUtils.openCalendarApp();
                        }
                    } else if ((v.tapX > height - (height / 4)
                            && v.tapX < height) && (v.tapY > width / 5 && v.tapY < width - y2)) {

                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                        } else {
                            AppUtils.openCalendarApp();
                        }
                    } else if ((v.tapX > height / 4
                            && v.tapX < height - (height / 4)) && (v.tapY > width / 2 && v.tapY < width - y2)) {

                        // Middle area: tapX between a quarter and three quarters of height, and
                        // tapY from width/2 up to width minus smallUnit. It opens date and time
                        // settings whether or not a calendar app was chosen.
                        AppUtils.openDateTimeSettings(context);
                    }
                }

                break;
            }
            case 3: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    StorageBarView mStorageBarView = (StorageBarView) target;
                    mStorageBarView.tapX = event.getX();
                    float tapY = event.getY();
                    // The hit area is the right two thirds of the widget, ending barInset before
                    // the right edge, over the full height; width 900 with barInset 30 accepts
                    // tapX 300 to 870. Only tapX is stored on the view, while tapY stays local.
                    if (mStorageBarView.tapX > width / 3.0F
                            && mStorageBarView.tapX < width - mStorageBarView.barInset
                            && tapY > 0
                            && tapY < height) {

                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_memory_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_memory_activity_pkg, ""));
                        } else {
                            // With no saved package, the internal storage settings screen starts
                            // only if some activity resolves the intent; otherwise nothing opens.
                            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
                            // not an activity. An exception falls back to general settings,
                            // started through Launcher.instance rather than context.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.INTERNAL_STORAGE_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // fall back to the general settings screen
                                Intent intent = new Intent("android.settings.SETTINGS");
                                Launcher.instance.startActivity(intent);
                            }
                        }
                    }
                }

                break;
            }
            case 1: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final BatteryView mBatteryView = (BatteryView) target;
                    mBatteryView.tapX = event.getX();
                    float tapY = event.getY();

                    // Trims a fifteenth from the left, a quarter from the right and an eighth from
                    // the top and bottom; a 600 by 400 widget accepts tapX 40 to 450 and tapY 50
                    // to 350.
                    if (mBatteryView.tapX > width / 15.0F
                            && mBatteryView.tapX < width - width / 4.0F
                            && tapY > height / 8.0F
                            && tapY < height - height / 8.0F) {

                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                        } else {
                            // Without a saved package the battery usage screen opens, but only
                            // when an activity resolves the intent; otherwise the tap does
                            // nothing.
                            Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }

                break;
            }
            case 0: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final AnalogClockView mAnalogClockView = (AnalogClockView) target;
                    mAnalogClockView.tapX = event.getX();
                    float tapY = event.getY();
                    // The insets are a tenth of each side by integer division, done before the
                    // float compare; a 505 by 505 widget gives 50 and accepts taps strictly
                    // between 50 and 455.
                    if (mAnalogClockView.tapX > width / 10
                            && mAnalogClockView.tapX < width - width / 10
                            && tapY > height / 10
                            && tapY < height - height / 10) {

                        // The clock and time widgets share the clock-changed preference, so
                        // choosing a clock app affects both. Without a chosen app, both open date
                        // and time settings.
                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        } else {
                            AppUtils.openDateTimeSettings(context);
                        }
                    }
                }

                break;
            }
            default: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final TimeView mTimeView = (TimeView) target;
                    mTimeView.tapX = event.getX();
                    float tapY = event.getY();
                    // The hit area is the widget inset by the view's unit on every side; unit 20
                    // on a 400 by 200 widget accepts tapX 20 to 380 and tapY 20 to 180.
                    if (mTimeView.tapX > mTimeView.unit
                            && mTimeView.tapX < width - mTimeView.unit
                            && tapY > mTimeView.unit
                            && tapY < height - mTimeView.unit) {

                        if (AppComponent.instance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                            AppUtils.launchPackage(AppComponent.instance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        } else {
                            AppUtils.openDateTimeSettings(context);
                        }
                    }
                }
            }
        }
    }

    // gesture codes handed to the launcher: 1 left, 2 up, 3 down, 4 right, 5 long press
    @Override
    public void onWidgetLongPress() {
        // Each gesture goes to the static Launcher.instance, so the launcher must exist before any
        // gesture reaches this handler.
        Launcher.instance.handleGesture(5);
    }

    @Override
    public void onSwipeUp() {
        Launcher.instance.handleGesture(2);
    }

    @Override
    public void onSwipeDown() {
        Launcher.instance.handleGesture(3);
    }

    @Override
    public void onSwipeRight() {
        Launcher.instance.handleGesture(4);
    }

    @Override
    public void onSwipeLeft() {
        Launcher.instance.handleGesture(1);
    }
}
