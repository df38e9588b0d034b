/*
 * Wraps one private SharedPreferences file in typed getters and setters, reached through a static
 * instance. The int-key overloads turn a string resource id into its key text on each call, and
 * the String-key versions go straight to the preferences. Every write goes through apply. The
 * forecast getters read a private copy filled by loadForecast, so they show the stored values as
 * of the last loadForecast call, and 0 before the first one.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import selection.SelectionSource;

/**
 * The launcher's settings and stored data in one SharedPreferences file. Keys named by a string
 * resource are resolved through the context; the others are the plain keys below. Weather values
 * are kept in Celsius; the unit only says how they are shown. Its selected name is that unit.
 */
public final class PreferenceStore implements SelectionSource {
    public static final String KEY_THEME_COLOR = "theme_color";
    public static final String KEY_SELECTED_THEME = "selected_theme_id";
    public static final String KEY_CUSTOM_KEYBOARD = "custom_keyboard";
    public static final String KEY_QUOTE_INDEX = "quote_index";
    public static final String KEY_SHUFFLE = "is_shuffle_on";
    public static final String KEY_UNIT = "temperature_unit";
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_SUMMARY = "weather_summary";
    public static final String KEY_RANGE_MIN = "range_min";
    public static final String KEY_RANGE_MAX = "range_max";
    public static final String KEY_RANGE_MIN2 = "range_min2";
    public static final String KEY_RANGE_MAX2 = "range_max2";
    /** Prefix of the forecast keys: forecast_high_1 .. forecast_low_3. */
    public static final String KEY_FORECAST = "forecast_";

    /**
     * Not assigned in this class, so it must be set before static callers such as
     * AppUtils.isKeyboardEnabled read it; AppComponent.instance builds new objects whenever this
     * field holds a different store.
     */
    public static PreferenceStore instance;

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Index day*2 holds a day's high and day*2+1 its low, with days counted from 0, so the day 2
     * low is at index 3.
     */
    private final int[] forecast = new int[6];

    public PreferenceStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Looks the resource key up through the context on every call, then uses the String-key path
     * below.
     */
    public String getString(int keyId, String defaultValue) {
        return getString(context.getString(keyId), defaultValue);
    }

    public void putString(int keyId, String value) {
        putString(context.getString(keyId), value);
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        return prefs.getBoolean(context.getString(keyId), defaultValue);
    }

    public void putBoolean(int keyId, boolean value) {
        prefs.edit().putBoolean(context.getString(keyId), value).apply();
    }

    /** Stores a colour as its hex digits without '#'. */
    public void putColor(int keyId, String hex) {
        // Strips at most one leading '#': "#1BA1E2" and "1BA1E2" both store "1BA1E2". A null hex
        // throws at startsWith.
        putString(keyId, hex.startsWith("#") ? hex.substring(1) : hex);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply makes the new value visible to later reads through prefs at once, while the disk
        // write happens later.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getUnit() {
        // "C" is the default when no unit is stored; getTemperatureUnit and getSelectedName return
        // this same value.
        return getString(KEY_UNIT, "C");
    }

    public String getTemperatureUnit() {
        return getUnit();
    }

    @Override
    public String getSelectedName() {
        return getUnit();
    }

    public void setUnit(String unit) {
        putString(KEY_UNIT, unit);
    }

    public int getTemperature() {
        // A missing value reads as 0, which looks the same as a stored 0 degrees Celsius.
        return getInt(KEY_TEMPERATURE, 0);
    }

    public String getSummary() {
        return getString(KEY_SUMMARY, "");
    }

    public int getRangeMin() {
        return getInt(KEY_RANGE_MIN, 0);
    }

    public int getRangeMax() {
        return getInt(KEY_RANGE_MAX, 0);
    }

    public int getRangeMin2() {
        return getInt(KEY_RANGE_MIN2, 0);
    }

    public int getRangeMax2() {
        return getInt(KEY_RANGE_MAX2, 0);
    }

    /** Reads the three-day forecast (high and low per day) for the getDayN* calls that follow. */
    public void loadForecast() {
        for (int day = 0; day < 3; day++) {
            // Day 0 reads "forecast_high_1" and "forecast_low_1"; a key that was never stored
            // gives 0.
            forecast[day * 2] = getInt(KEY_FORECAST + "high_" + (day + 1), 0);
            forecast[day * 2 + 1] = getInt(KEY_FORECAST + "low_" + (day + 1), 0);
        }
    }

    public int getDay1High() {
        return forecast[0];
    }

    public int getDay1Low() {
        return forecast[1];
    }

    public int getDay2High() {
        return forecast[2];
    }

    public int getDay2Low() {
        return forecast[3];
    }

    public int getDay3High() {
        return forecast[4];
    }

    public int getDay3Low() {
        return forecast[5];
    }

    public int getQuoteIndex() {
        return getInt(KEY_QUOTE_INDEX, 0);
    }

    public void setQuoteIndex(int index) {
        putInt(KEY_QUOTE_INDEX, index);
    }

    public boolean isShuffleOn() {
        // Reads prefs directly because getBoolean(int) would take its argument as a resource id,
        // not as this plain key.
        return prefs.getBoolean(KEY_SHUFFLE, false);
    }

    public void setShuffleOn(boolean on) {
        prefs.edit().putBoolean(KEY_SHUFFLE, on).apply();
    }
}
