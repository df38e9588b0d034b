package core;

import android.view.View;
import android.widget.RelativeLayout;

import app.widget.BatteryView;
import app.widget.BrightnessDialView;
import app.widget.QuickToggleView;
import app.widget.StorageBarView;
import app.widget.TimeView;
import app.widget.WeekRingView;
import ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views a screen registers so that fresh stored data reaches all of them at once.
 * Preference widgets show stored data and load it when registered.
 */
public final class WidgetRegistry {
    /**
     * Only collected; registerWidget refreshes nothing.
     */
    public final List<View> widgets = new ArrayList<>();
    public final List<RelativeLayout> prefWidgets = new ArrayList<>();

    public WeekRingView weekRingView;
    public TimeView timeView;
    public BrightnessDialView brightnessDialView;
    public BatteryView batteryView;
    public StorageBarView storageBarView;
    public QuickToggleView quickToggleView;
    public ArrayList animatedBars;

    public void registerWidget(View view) {
        widgets.add(view);
    }

    public void registerPrefWidget(RelativeLayout view) {
        prefWidgets.add(view);
        // Data is loaded at registration, so a widget shows stored values at once. A widget that
        // is not Refreshable is kept but never updated.
        if (view instanceof Refreshable) {
            ((Refreshable) view).updateData();
        }
    }

    /** Reads the stored data again into every preference widget, e.g. after the unit changed. */
    public void reloadPrefWidgets() {
        // Updates widgets in registration order.
        for (RelativeLayout view : prefWidgets) {
            if (view instanceof Refreshable) {
                ((Refreshable) view).updateData();
            }
        }
    }
}
