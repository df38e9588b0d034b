package app.iconcore;

/**
 * How an {@link IconBase} is drawn: the style (themes.ThemeEntry STYLE_FILL, STYLE_GRADIENT or
 * STYLE_STROKE), the main colour, the second tone, the gradient pair (hex without '#') and the
 * padding in pixels between the view's edge and the drawing.
 */
public final class IconConfig {

    public final int style;
    public final String hexColor;
    public final String accent;
    /**
     * Only the first two entries are read: the start and end of the body gradient.
     */
    public final String[] gradient;
    /**
     * This is taken off each side, so the square loses twice this.
     */
    public final int padding;

    public IconConfig(int style, String hexColor, String accent, String[] gradient, int padding) {
        this.style = style;
        this.hexColor = hexColor;
        this.accent = accent;
        this.gradient = gradient;
        this.padding = padding;
    }
}
