package app.core;

/**
 * Told the colour (ARGB) picked on a colour page.
 */
public interface ColorPickListener {
    /**
     * Called when the finger lifts; the colour comes from Color.HSVToColor, so it is fully opaque.
     */
    void onColorPicked(int color);
}
