/*
 * Robolectric tests that build the launcher activity and drive its home screen through clicks and
 * synthetic touches, then check what it shows, writes to settings or starts. Each test gets a
 * fresh launcher, the home layout builder taken from it, and the widget registry read from a
 * static on Launcher. Expected intents are read one at a time from the activity shadow's
 * started-activity queue. Time-driven widgets are advanced by idling the main looper. The private
 * helpers build MotionEvents whose times are offsets from the current uptime, and find views by
 * the type and index of their click listener rather than by layout position.
 */
package com.lwsipl.poshlauncher2;

import static testsupport.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.home.BrightnessClickListener;
import app.home.HomeLayoutBuilder;
import app.home.TabClickListener;
import app.widget.AnalogClockView;
import app.widget.BatteryView;
import app.widget.PathOutlineView;
import app.widget.QuickToggleView;
import app.widget.StorageBarView;
import app.widget.TimeView;
import app.widget.WeekRingView;
import core.WidgetRegistry;

/** Issue 3: tabs, brightness buttons, widget taps, gestures, live widget data, quick toggles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Reassigned in start() before every test, so no test sees state held by another test's
     * launcher.
     */
    private Launcher l;
    private HomeLayoutBuilder b;
    private WidgetRegistry r;

    @Before
    public void start() {
        l = Robolectric.buildActivity(Launcher.class).setup().get();
        b = l.homeBuilder;
        r = Launcher.widgetRegistry;
        // getNextStartedActivity removes the oldest started intent and returns null once none are
        // left. Without this drain, the first next-intent assertion in a test could read an intent
        // started during launcher setup.
        while (shadowOf(l).getNextStartedActivity() != null) {
            // drop anything started while the launcher came up
        }
    }

    @Test
    public void tabsSwitchLayersRecolourButtonsAndMovePages() {
        // The selected tab's button takes the theme colour, and each tab that was selected before
        // goes back to "FFFFFF".
        String theme = l.getThemeColor();
        b.rightIcon.performClick();
        assertEquals(View.VISIBLE, b.weatherLayer.getVisibility());
        assertEquals(View.GONE, b.mainLayer.getVisibility());
        assertEquals(theme, b.rightIcon.colorHex);
        assertEquals("FFFFFF", b.homeButton.colorHex);

        b.leftIcon.performClick();
        assertEquals(View.VISIBLE, b.musicPanel.getVisibility());
        assertEquals(View.GONE, b.weatherLayer.getVisibility());
        assertEquals(theme, b.leftIcon.colorHex);
        assertEquals("FFFFFF", b.rightIcon.colorHex);

        // Returning home also shows the song panel again with the builder's panel scale animation
        // set on it.
        b.homeButton.performClick();
        assertEquals(View.VISIBLE, b.mainLayer.getVisibility());
        assertEquals(View.GONE, b.musicPanel.getVisibility());
        assertEquals(View.VISIBLE, b.songPanel.getVisibility());
        assertEquals(b.panelScaleAnim, b.songPanel.getAnimation());
        assertEquals(theme, b.homeButton.colorHex);
        assertEquals("FFFFFF", b.leftIcon.colorHex);

        // Tabs are looked up by listener index, not child position: index 2 moves the pager to
        // page 0 and index 3 to page 2.
        tabView(b.contentLayout, 2).performClick();
        assertEquals(0, l.viewPager.getCurrentItem());
        tabView(b.contentLayout, 3).performClick();
        assertEquals(2, l.viewPager.getCurrentItem());
    }

    @Test
    public void settingsAndRefreshIconsOpenTheirScreens() {
        tabView(b.rootLayout, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing first means the next isShowing check can pass only if the second icon opens a
        // new dialog. If it opened none, the latest dialog would be this dismissed one.
        ShadowDialog.getLatestDialog().dismiss();
        tabView(b.rootLayout, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void brightnessButtonsStepBy25WithinClamps() {
        // With the app op allowed, the clicks write the system brightness instead of asking for
        // permission.
        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        View plus = brightnessButton(b.dialView, 0);
        View minus = brightnessButton(b.dialView, 1);
        // 240 + 25 = 265 is clamped to 255. The window brightness becomes 255/255 = 1.0, and the
        // dial sweep, brightness/255 × 80 degrees, reaches its full 80.
        b.brightness = 240;
        plus.performClick();
        assertEquals(255, systemBrightness());
        assertEquals(1f, l.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(80f, b.dialView.sweepAngle, 0.01f);
        // Down one step from 255 gives 230, a sweep of about 72.2 degrees.
        minus.performClick();
        assertEquals(230, systemBrightness());
        assertEquals(230 / 255f * 80f, b.dialView.sweepAngle, 0.01f);
        // 40 − 25 = 15 is below the lower clamp, so the value written is 25.
        b.brightness = 40;
        minus.performClick();
        assertEquals(25, systemBrightness());
    }

    @Test
    public void dialShowsTheStoredBrightnessFromTheStart() {
        // The value is stored before a second launcher is built, so the dial must read it at
        // startup: 102/255 × 80 = 32 degrees.
        Settings.System.putInt(l.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(102 / 255f * 80f, again.homeBuilder.dialView.sweepAngle, 0.01f);
    }

    @Test
    public void brightnessWithoutPermissionOpensTheSettingsPage() {
        // An errored app op means no write access. The click must then open the
        // manage-write-settings page for this package and leave the stored 100 untouched.
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(l.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        brightnessButton(b.dialView, 0).performClick();
        Intent started = shadowOf(l).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
        assertEquals("package:" + l.getPackageName(), started.getDataString());
        assertEquals(100, systemBrightness());
    }

    @Test
    public void widgetTapsOpenTheirScreens() {
        AnalogClockView clock = first(b.mainLayer, AnalogClockView.class);
        tap(clock, clock.width / 2f, clock.height / 2f);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(l).getNextStartedActivity().getAction());

        TimeView time = r.timeView;
        tap(time, time.width / 2f, time.height / 2f);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(l).getNextStartedActivity().getAction());

        // The side band lies inside the left quarter strip too: the calendar still starts once.
        WeekRingView week = r.weekRingView;
        // The point at one eighth of the width and 0.9 of the height falls in both tap regions.
        // The null check after it proves only one calendar intent was started.
        tap(week, week.width / 8f, week.height * 0.9f);
        Intent calendar = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time", calendar.getDataString());
        assertNull(shadowOf(l).getNextStartedActivity());

        // Each of these actions is given a resolve info before its tap, so the package manager has
        // an activity to answer the intent.
        resolvable("android.intent.action.POWER_USAGE_SUMMARY");
        BatteryView battery = r.batteryView;
        tap(battery, battery.width / 2f, battery.height / 2f);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(l).getNextStartedActivity().getAction());

        resolvable("android.settings.INTERNAL_STORAGE_SETTINGS");
        StorageBarView storage = r.storageBarView;
        // The storage bar is tapped at two thirds of its width, halfway down the bar.
        tap(storage, storage.viewWidth * 2 / 3f, storage.barHeight / 2f);
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", shadowOf(l).getNextStartedActivity().getAction());

        // A tap on the inactive border does nothing.
        tap(clock, 1, 1);
        assertNull(shadowOf(l).getNextStartedActivity());
    }

    @Test
    public void chosenClockPackageIsLaunchedInsteadOfSettings() {
        // The launcher intent is restricted to the chosen package. Together with the two
        // preference keys, it makes a centre tap start that package's activity instead of the date
        // settings.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.clock");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.clock";
        info.activityInfo.name = "com.example.clock.Main";
        shadowOf(l.getPackageManager()).addResolveInfoForIntent(launch, info);
        l.prefs.putBoolean(R.string.pref_key__is_default_clock_changed, true);
        l.prefs.putString(R.string.pref_key__default_clock_activity_pkg, "com.example.clock");

        AnalogClockView clock = first(b.mainLayer, AnalogClockView.class);
        tap(clock, clock.width / 2f, clock.height / 2f);
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.Main"),
                shadowOf(l).getNextStartedActivity().getComponent());
    }

    @Test
    public void swipesAndLongPressReachTheLauncher() {
        AnalogClockView clock = first(b.mainLayer, AnalogClockView.class);
        // The pager starts on the home page, item 1. A 200 px left swipe dispatched to the clock
        // moves it to item 2, and a right swipe moves it back.
        assertEquals(1, l.viewPager.getCurrentItem());
        swipe(clock, clock.width - 1, 1, -200, 0);
        assertEquals(2, l.viewPager.getCurrentItem());
        swipe(clock, 1, 1, 200, 0);
        assertEquals(1, l.viewPager.getCurrentItem());

        // The home layout's own listener (LauncherTouchListener): up opens the dock panel, down
        // closes it, a slow drag is no swipe, a held finger is a long press.
        View.OnTouchListener dock = shadowOf(b.rootLayout).getOnTouchListener();
        // Each gesture moves 200 px vertically. Over 100 ms the swipe counts, but the same
        // distance over 5000 ms is too slow and leaves the panel collapsed.
        gesture(dock, b.rootLayout, 0, -200, 100);
        assertEquals(PanelState.EXPANDED, l.slidingPanel.getPanelState());
        gesture(dock, b.rootLayout, 0, 200, 100);
        assertEquals(PanelState.COLLAPSED, l.slidingPanel.getPanelState());
        gesture(dock, b.rootLayout, 0, -200, 5000);
        assertEquals(PanelState.COLLAPSED, l.slidingPanel.getPanelState());
        // Off the home page a swipe up leaves the dock panel closed.
        View notes = (View) l.pageViews.get(2);
        // The notes page has its own touch listener. The pager is put back on page 1 afterwards so
        // the long-press check runs on the home layout.
        l.viewPager.setCurrentItem(2);
        gesture(shadowOf(notes).getOnTouchListener(), notes, 0, -200, 100);
        assertEquals(PanelState.COLLAPSED, l.slidingPanel.getPanelState());
        l.viewPager.setCurrentItem(1);

        // A down with no move or up, held for a second of looper time, must count as a long press
        // and show a dialog.
        dock.onTouch(b.rootLayout, event(MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clockFollowsTheTimeAndTicksWhileAttached() {
        AnalogClockView clock = first(b.mainLayer, AnalogClockView.class);
        // Drawing once makes the clock compute its hand angles.
        clock.draw(new Canvas(Bitmap.createBitmap(clock.width, clock.height, Bitmap.Config.ARGB_8888)));
        // The first hand angle is compared with seconds × 6 degrees. Taking the shorter way round
        // the circle handles wrap: a hand at 0 against an expected 354 gives a difference of 6,
        // still within the one-second tolerance.
        float expected = Calendar.getInstance().get(Calendar.SECOND) * 6;
        float diff = Math.abs(clock.handAngles[0] - expected) % 360;
        assertTrue(Math.min(diff, 360 - diff) <= 6);

        shadowOf(clock).clearWasInvalidated();
        // While attached, a second of looper time must invalidate the clock, which is its tick.
        idle(1000);
        assertTrue(shadowOf(clock).wasInvalidated());

        ((ViewGroup) clock.getParent()).removeView(clock);
        shadowOf(clock).clearWasInvalidated();
        // After the clock is removed from its parent, three seconds pass with no invalidation, so
        // the ticking stops when it is detached.
        idle(3000);
        assertFalse(shadowOf(clock).wasInvalidated());
    }

    @Test
    public void zeroSizedClockAndOutlinesDrawNothing() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // No assertion is made: the test passes if drawing these zero-sized views throws nothing.
        new AnalogClockView(0, 0, l, l.getTypeface(), l.getThemeColor()).draw(canvas);
        new PathOutlineView(l, l.getThemeColor(), 0, 0).draw(canvas);
        new PathOutlineView(l, 0, 0, l.getThemeColor()).draw(canvas);
    }

    @Test
    public void weekRingShowsToday() {
        // A minute of looper time lets the week ring refresh. The weekday is compared in English
        // and the day of month as two digits in the default locale.
        idle(60000);
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("EEE", Locale.ENGLISH).format(now.getTime()), r.weekRingView.weekdayShort);
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(now.getTime()), r.weekRingView.dayOfMonth);
    }

    @Test
    public void batteryShowsLevelAndChargingStateAndFollowsChanges() {
        BatteryManager manager = l.getSystemService(BatteryManager.class);
        // Capacity comes from the BatteryManager property and the charging state from the sticky
        // battery broadcast, so both are set before each refresh.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        batteryStatus(BatteryManager.BATTERY_STATUS_CHARGING);
        // The first reading may already have run while the launcher came up; the next one follows
        // within a minute.
        idle(60000);
        assertEquals(42, r.batteryView.batteryLevel);
        assertEquals(l.getString(R.string.charging), r.batteryView.statusText);

        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 17);
        batteryStatus(BatteryManager.BATTERY_STATUS_DISCHARGING);
        idle(60000);
        assertEquals(17, r.batteryView.batteryLevel);
        assertEquals(l.getString(R.string.disCharging), r.batteryView.statusText);
    }

    @Test
    public void storageBarShowsFreeAndUsedSpace() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4096-byte blocks: 4 GB in all, 1 GB available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // Free space matches the available blocks, 2^18 × 4096 bytes = 1 GiB, shown as 1.0 GB.
        // Used is the 4 GiB total minus that, shown as 3.0 GB.
        idle(60000);
        assertEquals(l.getString(R.string.free) + ": 1.0 GB", r.storageBarView.freeText);
        assertEquals(l.getString(R.string.used) + ": 3.0 GB", r.storageBarView.usedText);
    }

    @Test
    public void timeViewFollowsThe24HourSetting() {
        Settings.System.putString(l.getContentResolver(), Settings.System.TIME_12_24, "24");
        // A second of looper time lets the time view pick up the setting. With 24-hour time it
        // shows HH:mm and an empty am/pm text.
        idle(1000);
        assertTrue(r.timeView.timeText.matches("\\d\\d:\\d\\d"));
        assertEquals("", r.timeView.amPmText);
        Settings.System.putString(l.getContentResolver(), Settings.System.TIME_12_24, "12");
        idle(1000);
        // The 12-hour marker may be upper or lower case and may have dots, as in "PM" or "p.m.".
        assertTrue(r.timeView.amPmText.matches("(?i)[ap]\\.?m\\.?"));
    }

    @Test
    public void quickToggleColumnsOpenTheirSettings() {
        QuickToggleView toggles = r.quickToggleView;
        String[] actions = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS};
        for (int column = 0; column < 4; column++) {
            // Each column is columnSpacing wide and is tapped at its centre, 2 px from the top.
            // For example, column 1 is tapped at 1.5 × columnSpacing.
            tap(toggles, toggles.columnSpacing * column + toggles.columnSpacing / 2f, 2);
            assertEquals(actions[column], shadowOf(l).getNextStartedActivity().getAction());
        }
        // Pressing in one column and releasing far away is not a tap.
        toggles.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 2, 2, 0));
        // The press starts in column 0 and ends at the start of column 2. The two columns differ,
        // so no intent is started.
        toggles.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toggles.columnSpacing * 2, 2, 50));
        assertNull(shadowOf(l).getNextStartedActivity());
    }

    // -- helpers --

    private static void idle(long millis) {
        // Advances the main looper's clock by this span and runs every task that falls due within
        // it, such as widget ticks and long-press timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void setWriteSettings(int mode) {
        AppOpsManager ops = l.getSystemService(AppOpsManager.class);
        // Sets the write-settings app op for this process's uid and the launcher's package only.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), l.getPackageName(), mode);
    }

    private int systemBrightness() {
        // Returns -1 when no brightness has been stored.
        return Settings.System.getInt(l.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private void batteryStatus(int status) {
        // The broadcast is sticky, so it is still delivered to a receiver that registers after it
        // was sent. It carries only the status; the level is set on the manager.
        l.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private void resolvable(String action) {
        // Registers an activity for the bare action, so an intent with that action and no data
        // resolves.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Screen";
        shadowOf(l.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    private static MotionEvent event(int action, float x, float y, long offsetMillis) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are computed from the current uptime. A gesture's
        // spacing therefore comes from the offsets passed in.
        return MotionEvent.obtain(now, now + offsetMillis, action, x, y, 0);
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y, 50));
    }

    private static void swipe(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, 0));
        // Down at the start point, a move to the midpoint at 50 ms, and the up at the end point at
        // 100 ms.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 50));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + dx, y + dy, 100));
    }

    private static void gesture(View.OnTouchListener listener, View view, float dx, float dy, long millis) {
        // Calls the listener directly from (300, 300), bypassing view dispatch. The move is at the
        // halfway point and the up at the full offset after millis.
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 300, 300, 0));
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 300 + dx / 2, 300 + dy / 2, millis / 2));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 300 + dx, 300 + dy, millis));
    }

    /** The view under root whose click listener is the TabClickListener of that index. */
    private static View tabView(View root, int index) {
        // Depth-first search that checks the root itself before its children and returns the first
        // match, or null if nothing matches.
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        if (listener instanceof TabClickListener && ((TabClickListener) listener).index == index) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tabView(group.getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View brightnessButton(View root, int direction) {
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        // Only an ImageView matches, and only when its BrightnessClickListener has the requested
        // direction. The tests use direction 0 for plus and 1 for minus.
        if (root instanceof ImageView && listener instanceof BrightnessClickListener
                && ((BrightnessClickListener) listener).direction == direction) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = brightnessButton(group.getChildAt(i), direction);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
