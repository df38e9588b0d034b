package app.settings;

import android.content.Context;
import android.provider.Settings;

/** System settings the home screen reads, and which tab of the home page is showing. */
public final class AppSettings {
    /** 0 music panel, 1 main layer, 2 weather layer. */
    public static int currentTab = 1;

    private AppSettings() {
    }

    /** The system screen brightness, 0..255 (the maximum when it cannot be read). */
    public static int getBrightness(Context context) {
        // With a default given, getInt returns 255 instead of throwing when the setting is
        // missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
