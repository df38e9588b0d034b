package styling;

import android.graphics.Typeface;

/** A drawn widget that takes the theme colour and font; refresh redoes its text and redraws. */
public interface LabelStyleable {
    /** The colour as six hex digits without '#'. */
    void setColorCode(String colorCode);

    void setTypeface(Typeface typeface);

    /**
     * Call after setColorCode or setTypeface to show the new values.
     */
    void refresh();
}
