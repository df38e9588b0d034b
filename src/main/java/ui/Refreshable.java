package ui;

import android.graphics.Typeface;

/** A widget showing stored preference data (weather, selected unit) in the theme colour and font. */
public interface Refreshable {
    /** The colour as six hex digits without '#'. */
    void setColorHex(String colorHex);

    /**
     * The theme font; the widget's text is drawn in it, as setColorHex gives the colour.
     */
    void setTypeface(Typeface typeface);

    /**
     * Called when the locale changes.
     */
    void onLocaleChanged();

    /** Reads the stored data again and redraws. */
    void updateData();
}
