package listeners;

import android.view.View;
import android.view.ViewGroup;

import themeeditor.ColorSwatchView;
import themeeditor.ShortcutSource;

import themes.ThemeEntry;

/**
 * A cell chosen on a swatch page of the theme editor, by kind: 1 icon gradient and 5 neon
 * gradient (both the theme's gradient pair), 2 the tile colours. The choice goes into the theme
 * and its saved settings, and every swatch page that shows that value marks it.
 */
public final class ColorSelectListener {

    public static final int KIND_ICON_GRADIENT = 1;
    public static final int KIND_TILE = 2;
    public static final int KIND_NEON_GRADIENT = 5;

    public final ShortcutSource source;
    public final ColorSwatchView swatchView;
    public final int kind;

    public ColorSelectListener(ShortcutSource source, ColorSwatchView swatchView, int kind) {
        this.source = source;
        this.swatchView = swatchView;
        this.kind = kind;
    }

    /** codes: the cell's two colour codes (equal for a plain colour). */
    public void onColorSelected(String[] codes) {
        // Gradient kinds 1 and 5 both replace the same single gradient pair.
        ThemeEntry theme = source.theme;
        if (kind == KIND_TILE) {
            // Keeps the first tile code and replaces the other two with the cell's pair.
            theme.colorCodes = new String[]{theme.colorCode(0), codes[0], codes[1]};
        } else {
            // Cloned so the theme does not share the palette's array.
            theme.gradientColors = new String[][]{codes.clone()};
        }
        // Saved before the pages are marked.
        source.save();
        for (Object page : ShortcutSource.pages) {
            // Only a page's first child is looked at; pages whose first child is not a swatch view
            // are skipped.
            View view = ((ViewGroup) page).getChildAt(0);
            // Tile pages follow tile choices; both gradient kinds mark each other's pages.
            if (view instanceof ColorSwatchView
                    && (((ColorSwatchView) view).listener.kind == KIND_TILE) == (kind == KIND_TILE)) {
                ((ColorSwatchView) view).setColorCode(codes);
            }
        }
    }
}
