package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers shared by the widgets, pages and lists: sizes, text styling, formatting, and the
 * intents that open other apps and settings screens.
 */
public final class AppUtils {
    public static final AppConfig Companion = new AppConfig();
    public static final AppConfig config = Companion;

    private AppUtils() {
    }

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
        background.setColor(Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        group.setBackground(background);
    }

    /** Sets the size in sp (plus the user's offset), colour (hex without '#'), typeface and style. */
    public static void styleText(TextView view, int sizeSp, int offset, String colorHex, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp + offset);
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    public static boolean isKeyboardEnabled() {
        return PreferenceStore.instance.getBoolean(PreferenceStore.KEY_CUSTOM_KEYBOARD, false);
    }

    public static int getNavigationBarHeight() {
        Resources res = Launcher.instance.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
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
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static boolean isCharging() {
        Intent battery = Launcher.currentContext.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Bytes as "12.3 GB", "456.0 MB" or "789.0 KB". */
    public static String formatSize(long bytes) {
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
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Analytics are not sent anywhere: the event is only logged. */
    public static void trackEvent(Object event, String action) {
        Log.d("AppUtils", action + ": " + event);
    }

    public static void launchPackage(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(Launcher.instance, intent);
        }
    }

    private static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtils", "no activity for " + intent);
        }
    }

    // -- helper members --
}
