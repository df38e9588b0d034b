package themeeditor;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.alphabet.TaggedCallback;
import app.theme.ColorPage;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.ColorSelectListener;

import themes.ThemeEntry;

/**
 * Data of the theme editor for one theme: one page per option. Every choice is written into the
 * theme and then into its saved settings ({@link #save}), which the previews read back.
 */
public final class ShortcutSource {

    /** Pages of the editor shown last; the pager adapter clears and refills it. */
    public static final ArrayList pages = new ArrayList();

    // Tile colours: each cell is a pair of equal codes, so a plain tile is a gradient of one colour.
    private static final String[][] SOLIDS = {
            {"000000", "000000"}, {"262626", "262626"}, {"4D4D4D", "4D4D4D"}, {"FFFFFF", "FFFFFF"},
            {"1BA1E2", "1BA1E2"}, {"0B132B", "0B132B"}, {"3A0CA3", "3A0CA3"},
            {"E63946", "E63946"}, {"F4A261", "F4A261"}, {"2A9D8F", "2A9D8F"}, {"6A994E", "6A994E"},
            {"8E44AD", "8E44AD"}, {"FFB703", "FFB703"}, {"0D1B2A", "0D1B2A"},
    };

    // Soft two-colour gradients for the icons and the tiles.
    private static final String[][] GRADIENTS = {
            {"1BA1E2", "8E44AD"}, {"FF6B6B", "FFD166"}, {"00B4D8", "90E0EF"}, {"3A0CA3", "7209B7"},
            {"0B132B", "1C2541"}, {"F72585", "B5179E"}, {"43AA8B", "90BE6D"},
            {"F8961E", "F94144"}, {"277DA1", "4D908E"}, {"FFAFCC", "BDE0FE"}, {"2B2D42", "8D99AE"},
            {"E9C46A", "2A9D8F"}, {"606C38", "283618"}, {"CDB4DB", "A2D2FF"},
    };

    public final Launcher launcher;
    public final ThemeEntry theme;
    public final ThemeSettings settings;
    /**
     * The list order is the page order, and optionIndex indexes into it. Arrays.asList gives a
     * fixed-size list.
     */
    public final List options = Arrays.asList("ICON_COLOR", "ICON_GRADIENT", "BG_COLOR", "BG_GRADIENT",
            "NEON_GRADIENT", "ICON_PADDING");
    public final int count = options.size();
    /** Option of the page being built; the pager adapter advances it once per page. */
    public int optionIndex;

    public ShortcutSource(Launcher launcher, ThemeEntry theme) {
        this.launcher = launcher;
        this.theme = theme;
        // The settings take the theme's padding now as their default when nothing is saved.
        settings = new ThemeSettings(theme);
    }

    /** Writes the theme's current values into its saved settings. */
    public void save() {
        settings.save(theme);
    }

    /** ICON_COLOR: a free colour picker; the picked colour becomes the icon colour and the launcher's theme colour. */
    public RelativeLayout buildColorPage() {
        RelativeLayout layout = page();
        // A screen width of 1080 gives a gap of 30 and a picker of 1020 x 612.
        int gap = (int) (0.028F * launcher.screenWidth);
        int width = launcher.screenWidth - 2 * gap;
        ColorPage picker = new ColorPage(launcher, this);
        picker.listener = new TaggedCallback(picker, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 60 / 100);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        picker.setLayoutParams(params);
        layout.addView(picker);
        return layout;
    }

    /** ICON_GRADIENT or BG_GRADIENT, by the option of the page being built. */
    public RelativeLayout buildGradientPage() {
        // The page type comes from optionIndex alone, so the adapter must advance it before
        // calling this.
        if ("BG_GRADIENT".equals(options.get(optionIndex))) {
            // The tile's current top and bottom codes are passed as the chosen pair.
            return swatchPage(GRADIENTS, new String[]{theme.colorCode(1), theme.colorCode(2)}, ColorSelectListener.KIND_TILE);
        }
        return swatchPage(GRADIENTS, theme.gradientColors[0], ColorSelectListener.KIND_ICON_GRADIENT);
    }

    /** BG_COLOR: plain tile colours. */
    public RelativeLayout buildBackgroundColorPage() {
        return swatchPage(SOLIDS, new String[]{theme.colorCode(1), theme.colorCode(2)}, ColorSelectListener.KIND_TILE);
    }

    // A swatch of seven cells a row, laid out like the neon page: the gap (2.8% of the width) is
    // also the outer margin and the space above, between and below the rows.
    private RelativeLayout swatchPage(String[][] palette, String[] chosen, int kind) {
        RelativeLayout layout = page();
        float gap = 0.028F * launcher.screenWidth;
        int swatchWidth = (int) (launcher.screenWidth - 2.0F * gap);
        // Seven cells and six gaps fill the width. At 1080 the gap is 30.24, the swatch width
        // (int) 1019 and the cell (int) 119.
        int cellSize = (int) ((swatchWidth - 6.0F * gap) / 7.0F);
        // This is ceiling division: 14 colours give 2 rows and 15 would give 3.
        int rows = (palette.length + 6) / 7;
        ColorSwatchView swatchView = new ColorSwatchView(launcher, cellSize, gap);
        swatchView.palette = palette;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(swatchWidth,
                (int) (gap * (rows + 1) + cellSize * rows));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        swatchView.setLayoutParams(params);
        // A transparent background lets the page show between the cells.
        swatchView.setBackgroundColor(Color.TRANSPARENT);
        swatchView.setColorCode(chosen);
        swatchView.setOnColorSelectListener(new ColorSelectListener(this, swatchView, kind));
        layout.addView(swatchView);
        return layout;
    }

    private RelativeLayout page() {
        RelativeLayout layout = new RelativeLayout(launcher);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
