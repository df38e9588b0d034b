package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alphabet.AlphabetIndexView;
import app.loader.AppLoader;
import app.model.AppEntry;
import app.shape.CircleBadgeView;
import app.shape.PolygonFrameView;
import app.widget.ShapeBaseView;

import com.lwsipl.poshlauncher2.Launcher;

import core.LayoutConfig;
import pagers.LauncherPagerAdapter;
import themeeditor.PageSource;
import themeeditor.ViewFactory;
import widgets.WidgetSource;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the widgets, pages and lists: sizes, text styling, formatting, and the
 * intents that open other apps and settings screens.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Uses the system display metrics, not a context's: 48 dp at density 2.625 gives 126 px.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Gives the group a rounded background: fill and stroke are ARGB hex strings without '#',
     * then the stroke width and the corner radius in pixels.
     */
    public static void applyBackground(ViewGroup group, String fillHex, String strokeHex, int strokeWidth, int radius) {
        GradientDrawable background = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for anything but 6 or 8 hex digits.
        background.setColor(Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        group.setBackground(background);
    }

    /** Sets the size in sp (plus the user's offset), colour (hex without '#'), typeface and style. */
    public static void styleText(TextView view, int sizeSp, int offset, String colorHex, Typeface typeface, int style) {
        // E.g. 14 sp with an offset of 2 is shown at 16 sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp + offset);
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    public static boolean isKeyboardEnabled() {
        // Off until the user turns it on.
        return PreferenceStore.instance.prefs.getBoolean(PreferenceStore.KEY_CUSTOM_KEYBOARD, false);
    }

    public static int getNavigationBarHeight() {
        Resources res = Launcher.instance.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // A device without this system dimension gives 0, not an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Short weekday name, in the device language, of the day {@code offset} days from today. */
    public static String dayLabel(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /** Celsius to Fahrenheit, rounded to the nearest degree. */
    public static int convertTemperature(int celsius) {
        // celsius * 9 is integer, then divided as float: 21 gives 37.8 + 32 = 69.8, rounded to 70;
        // -40 gives -40.
        return Math.round(celsius * 9 / 5f + 32);
    }

    public static void openCalendarApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time").build());
        startActivity(Launcher.instance, intent);
    }

    public static void openDateTimeSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first character changes; "monday" gives "Monday". Null and "" come back
        // unchanged.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static boolean isCharging() {
        // With a null receiver this only reads the sticky battery broadcast and registers nothing.
        // No broadcast yet gives status -1, i.e. not charging. A full battery counts as charging.
        Intent battery = Launcher.currentContext.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Bytes as "12.3 GB", "456.0 MB" or "789.0 KB". */
    public static String formatSize(long bytes) {
        // Binary units: 1610612736 bytes is "1.5 GB", 512 bytes is "0.5 KB". Locale.US keeps the
        // decimal point a dot.
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.1f GB", bytes / (double) (1L << 30));
        }
        if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.1f MB", bytes / (double) (1L << 20));
        }
        return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
    }

    /** Colours the status and navigation bars of the launcher window (ARGB hex without '#'). */
    public static void setSystemBarColors(String statusHex, String navigationHex) {
        Window window = Launcher.instance.getWindow();
        window.setStatusBarColor(Color.parseColor("#" + statusHex));
        window.setNavigationBarColor(Color.parseColor("#" + navigationHex));
    }

    /** Milliseconds as "m:ss". */
    public static String formatDuration(int millis) {
        // 125000 ms gives "2:05". Minutes do not roll over into hours: 3725000 ms gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Analytics are not sent anywhere: the event is only logged. */
    public static void trackEvent(Object event, String action) {
        Log.d("AppUtils", action + ": " + event);
    }

    public static void launchPackage(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null for a package that is not installed or has no launcher activity; then nothing
        // opens.
        if (intent != null) {
            startActivity(Launcher.instance, intent);
        }
    }

    private static void startActivity(Context context, Intent intent) {
        // Needed when the context is not an activity. The flag is added to the caller's intent
        // itself. A missing handler is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtils", "no activity for " + intent);
        }
    }

    /** True when the list has an app at index (the home row leaves the other slots empty). */
    public static boolean hasAppAt(int index, List apps) {
        // A null entry counts as an empty slot.
        return apps != null && index >= 0 && index < apps.size() && apps.get(index) != null;
    }

    /**
     * The home row's view for apps[index]: a cfg.width x cfg.height slot at (cfg.x, cfg.y) with
     * cfg.rules, holding the framed icon (a PolygonFrameView, or a CircleBadgeView when
     * cfg.iconMode is 1) of sizePercentX/Y of the slot, centred. The frame is stroked in the
     * theme colour unless cfg.color is set; tint (unset = -1) colours the icon. A tap starts the
     * app, a long press opens its app info screen.
     */
    public static View createAppView(List apps, int index, LayoutConfig cfg, int tint) {
        final Launcher launcher = Launcher.instance;
        final ShapeBaseView frame;
        // 0 means unset. The value is computed once and kept in cfg: 200 x 160 at 80%/80% gives
        // min(16000, 12800) / 100 = 128.
        if (cfg.size == 0) {
            cfg.size = Math.min(cfg.width * cfg.sizePercentX, cfg.height * cfg.sizePercentY) / 100;
        }
        if (cfg.color == null) {
            // Also kept in cfg, so a later call with the same cfg keeps this theme colour.
            cfg.color = launcher.getThemeColor();
        }
        // Overwritten on every call, unlike size and color.
        cfg.tintColor = tint;
        if (cfg.iconMode == 1) {
            frame = new CircleBadgeView(launcher);
            frame.config = cfg;
            frame.setup();
        } else {
            frame = new PolygonFrameView(launcher, cfg);
        }
        // index must lie inside the list and hold an AppEntry.
        frame.app = (AppEntry) apps.get(index);
        frame.appIndex = index;
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                cfg.size, cfg.showLabel ? (int) frame.scaledSize : cfg.size);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame.setLayoutParams(frameParams);

        RelativeLayout slot = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams slotParams =
                new RelativeLayout.LayoutParams(cfg.width, cfg.height);
        if (cfg.rules != null) {
            for (int rule : cfg.rules) {
                slotParams.addRule(rule);
            }
        }
        slot.setLayoutParams(slotParams);
        // Set before layout, while left and top are still 0, so x and y become offsets from where
        // the rules place the slot.
        slot.setX(cfg.x);
        slot.setY(cfg.y);
        slot.addView(frame);
        if (cfg.enableClick) {
            // frame.app is read at tap time, so a frame that notifyAppsChanged points at another
            // app launches that app.
            slot.setOnClickListener(v -> AppLoader.launch(launcher, frame.app));
        }
        if (cfg.enableLongClick) {
            slot.setOnLongClickListener(v -> {
                startActivity(launcher, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", frame.app.packageName, null)));
                return true;
            });
        }
        return slot;
    }

    /**
     * Refreshes the views that show apps after the launcher's app list or the badge counts
     * changed: each home row frame takes the app now at its index, and the frames and drawer
     * sections redraw (they read icons and badges while drawing).
     */
    public static void notifyAppsChanged() {
        Launcher launcher = Launcher.instance;
        // Without the launcher or its window there is no view tree to walk.
        if (launcher == null || launcher.getWindow() == null) {
            return;
        }
        List apps = launcher.appList;
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(launcher.getWindow().getDecorView());
        // Breadth-first over the whole window. Frames and index views are leaves: their children
        // are not visited.
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof ShapeBaseView) {
                ShapeBaseView frame = (ShapeBaseView) view;
                // A frame whose index lies past the new list's end keeps its old app.
                if (hasAppAt(frame.appIndex, apps)) {
                    frame.app = (AppEntry) apps.get(frame.appIndex);
                }
                view.invalidate();
            } else if (view instanceof AlphabetIndexView) {
                view.invalidate();
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    views.add(group.getChildAt(i));
                }
            }
        }
    }

    /** Opens the widget pages in a full-screen pager dialog. */
    public static void openLeftScreen() {
        ViewFactory.showPager(new LauncherPagerAdapter(new WidgetSource(0)));
    }

    /** Opens one preview per theme in a full-screen pager dialog; tapping a preview edits that theme. */
    public static void openRightScreen() {
        PageSource source = new PageSource(Launcher.instance);
        source.dialog = ViewFactory.showPager(new LauncherPagerAdapter(source));
    }

}
