/*
 * Seeds stored weather in the launcher's preference file and checks how the weather layer shows
 * it: the current temperature on the gauge, two day ranges, three forecast ranges and the unit
 * labels. A tap on the gauge toggles the stored unit between C and F and redraws every value. The
 * refresh button rereads changed preferences, including a condition that falls back to Clear.
 * Conversion rounds Celsius to the nearest Fahrenheit degree.
 */
package com.lwsipl.poshlauncher2;

import static testsupport.Views.all;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.widget.HexLabelView;
import app.widget.RefreshButtonView;
import app.widget.TemperatureGauge;
import app.widget.TemperatureGaugeView;
import app.widget.TemperatureRangeView;
import common.AppUtils;
import common.PreferenceStore;

/** Issue 4: the weather layer shows the stored weather in C or F; gauge tap and refresh. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLayerTest {

    private static Launcher startWithStoredWeather() {
        // Each forecast day uses the forecast key plus "high_n" or "low_n"; days 2 and 3 include
        // zero, negatives and 100 to test conversion edges.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).edit()
                .putInt(PreferenceStore.KEY_TEMPERATURE, 21)
                .putString(PreferenceStore.KEY_SUMMARY, "Sunny")
                .putInt(PreferenceStore.KEY_RANGE_MIN, 10).putInt(PreferenceStore.KEY_RANGE_MAX, 20)
                .putInt(PreferenceStore.KEY_RANGE_MIN2, 12).putInt(PreferenceStore.KEY_RANGE_MAX2, 25)
                .putInt(PreferenceStore.KEY_FORECAST + "high_1", 30).putInt(PreferenceStore.KEY_FORECAST + "low_1", 15)
                .putInt(PreferenceStore.KEY_FORECAST + "high_2", 0).putInt(PreferenceStore.KEY_FORECAST + "low_2", -10)
                .putInt(PreferenceStore.KEY_FORECAST + "high_3", 100).putInt(PreferenceStore.KEY_FORECAST + "low_3", -40)
                .commit();
        // Built after the commit so the first layout reads the seeded values.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void storedWeatherShowsInCelsiusThenFahrenheitAfterAGaugeTap() {
        Launcher l = startWithStoredWeather();
        TemperatureGauge gauge = l.homeBuilder.temperatureGauge;
        TemperatureRangeView ranges = l.homeBuilder.temperatureRanges;
        // The first TemperatureGaugeView found depth first under the layer is taken as the
        // forecast view.
        TemperatureGaugeView forecast = all(l.homeBuilder.weatherLayer, TemperatureGaugeView.class).get(0);
        List<HexLabelView> units = all(l.homeBuilder.weatherLayer, HexLabelView.class);

        assertEquals("21°C", gauge.temperatureText);
        assertEquals("10 - 20°C", ranges.firstRangeText);
        assertEquals("12 - 25°C", ranges.secondRangeText);
        // Ranges show the high first, then the low, so 30 and 15 read "30 - 15°C".
        assertEquals("30 - 15°C", forecast.range1);
        assertEquals("0 - -10°C", forecast.range2);
        assertEquals("100 - -40°C", forecast.range3);
        assertEquals(AppUtils.dayLabel(1), ranges.firstLabel);
        // Every unit label starts on C.
        assertEquals("C", units.get(0).selectedName);

        tap(gauge);
        assertEquals("F", l.prefs.getUnit());
        // 21 × 9 / 5 + 32 = 69.8, which rounds to 70.
        assertEquals("70°F", gauge.temperatureText);
        assertEquals("50 - 68°F", ranges.firstRangeText);
        // 12 gives 53.6 → 54 and 25 gives 77.
        assertEquals("54 - 77°F", ranges.secondRangeText);
        assertEquals("86 - 59°F", forecast.range1);
        assertEquals("32 - 14°F", forecast.range2);
        // 100 gives 212, and -40 stays -40, the point where both scales meet.
        assertEquals("212 - -40°F", forecast.range3);
        for (HexLabelView label : units) {
            assertEquals("F", label.selectedName);
        }

        // A second tap switches back, and the gauge again shows the stored Celsius value.
        tap(gauge);
        assertEquals("C", l.prefs.getUnit());
        assertEquals("21°C", gauge.temperatureText);
    }

    @Test
    public void refreshPicksUpChangedValuesAndConditionDefaultsToClear() {
        Launcher l = startWithStoredWeather();
        RefreshButtonView refresh = all(l.homeBuilder.weatherLayer, RefreshButtonView.class).get(0);
        assertEquals("Sunny", refresh.summary);
        // Nothing was seeded for the condition, so it shows the default.
        assertEquals("Clear", refresh.condition);

        l.prefs.putInt(PreferenceStore.KEY_TEMPERATURE, -5);
        l.prefs.putString(PreferenceStore.KEY_SUMMARY, "Windy");
        l.prefs.putString(R.string.pref_key__temp_condition, "Rain");
        // Changing the preferences alone does not redraw the gauge; it keeps the old value until
        // refresh.
        assertEquals("21°C", l.homeBuilder.temperatureGauge.temperatureText);
        // After the tap the gauge, summary and condition all show the new stored values.
        tap(refresh);
        assertEquals("-5°C", l.homeBuilder.temperatureGauge.temperatureText);
        assertEquals("Windy", refresh.summary);
        assertEquals("Rain", refresh.condition);
    }

    @Test
    public void celsiusToFahrenheitRoundsToTheNearestDegree() {
        assertEquals(32, AppUtils.convertTemperature(0));
        assertEquals(212, AppUtils.convertTemperature(100));
        assertEquals(-40, AppUtils.convertTemperature(-40));
        // 21 gives 69.8, rounded up to 70.
        assertEquals(70, AppUtils.convertTemperature(21));
        // -5 × 9 / 5 + 32 = 23 exactly.
        assertEquals(23, AppUtils.convertTemperature(-5));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch listener is called directly, skipping view dispatch, so only the down and up
        // pair at (5, 5) reaches it.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        listener.onTouch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
