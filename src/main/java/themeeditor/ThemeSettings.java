package themeeditor;

import common.PreferenceStore;

import themes.ThemeEntry;

/**
 * The saved settings of one theme (keyed by its id in the preference store): its colour codes,
 * its gradient pair and its icon padding. Nothing saved reads as empty arrays and the theme's own
 * padding, so a theme that was never edited keeps its own colours.
 */
public final class ThemeSettings {

    public final int themeId;
    private final int defaultPadding;

    public ThemeSettings(ThemeEntry theme) {
        themeId = theme.id;
        defaultPadding = theme.iconPadding;
    }

    public String[] getColorCodes() {
        return split(PreferenceStore.instance.getString(key("color_codes"), ""));
    }

    public String[] getGradientColors() {
        return split(PreferenceStore.instance.getString(key("gradient_colors"), ""));
    }

    public int getIconPadding() {
        // The default is the theme's padding as it was when these settings were made.
        return PreferenceStore.instance.getInt(key("icon_padding"), defaultPadding);
    }

    /**
     * Stores everything the editor can change at once, so the saved settings always equal what
     * the editor showed.
     */
    public void save(ThemeEntry theme) {
        PreferenceStore store = PreferenceStore.instance;
        // Hex codes hold no commas, so split(",") restores exactly these strings.
        store.putString(key("color_codes"), String.join(",", theme.colorCodes));
        // Only the first gradient pair is stored; applyTo replaces gradientColors with that single
        // pair.
        store.putString(key("gradient_colors"), String.join(",", theme.gradientColors[0]));
        store.putInt(key("icon_padding"), theme.iconPadding);
    }

    /** Gives the theme its saved values; an empty saved array keeps the theme's own colours. */
    public void applyTo(ThemeEntry theme) {
        String[] colorCodes = getColorCodes();
        if (colorCodes.length > 0) {
            theme.colorCodes = colorCodes;
        }
        String[] gradient = getGradientColors();
        if (gradient.length > 0) {
            theme.gradientColors = new String[][]{gradient};
        }
        // The padding is always applied, falling back to the theme's own.
        theme.iconPadding = getIconPadding();
    }

    private String key(String name) {
        // Theme 3 gives keys such as "theme_3_icon_padding".
        return "theme_" + themeId + "_" + name;
    }

    private static String[] split(String joined) {
        // "".split(",") returns one empty element, which applyTo would take as saved colours; the
        // check returns no elements instead.
        return joined.isEmpty() ? new String[0] : joined.split(",");
    }
}
