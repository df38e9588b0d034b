package themeeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;

import app.iconcore.IconBase;
import app.iconcore.IconConfig;
import app.icons.CameraIcon;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;

import themes.ThemeEntry;

/**
 * Builds one theme preview: the pager adapter sets the sizes and the theme, calls {@link #load}
 * and then asks for each named icon with {@link #createIcon}.
 */
public final class PageBuilder {

    public final Context context;
    /** The device's screen, whose aspect ratio the preview keeps. */
    public final int screenWidth;
    public final int screenHeight;
    /** Small layout unit of the preview, a sixtieth of its width (set by load). */
    public int unit;
    public ThemeEntry theme;
    public ThemeSettings settings;
    public ArrayList iconNames;
    public int iconIndex;
    public int previewWidth;
    public int previewHeight;
    public int frameWidth;
    public int frameHeight;
    public int contentWidth;
    public int contentHeight;
    public int rowWidth;
    public int iconSize;

    public PageBuilder() {
        Launcher launcher = Launcher.instance;
        context = launcher;
        screenWidth = launcher.screenWidth;
        screenHeight = launcher.screenHeight;
    }

    /** Reads the theme's saved settings; theme and previewWidth must be set first. */
    public void load() {
        settings = new ThemeSettings(theme);
        // This is integer division: a preview width of 600 gives 10, and anything under 60 gives
        // 0.
        unit = previewWidth / 60;
    }

    /**
     * One icon of the theme: the drawing (CameraIcon for "camera", the name's initial otherwise)
     * in the theme's style on its tile, a rounded square in the tile colours inset by a
     * fourteenth of the size. The theme's padding, in percent of the size, is kept inside the tile.
     */
    public View createIcon(int size, String name) {
        // A size of 140 gives an inset of 10.
        int inset = size / 14;
        String[] gradient = theme.gradientColors[0];
        // Colour code 0 is the icon colour. The last code of the first gradient pair is passed as
        // well.
        IconConfig config = new IconConfig(theme.style, theme.colorCode(0), gradient[gradient.length - 1],
                gradient, inset + size * theme.iconPadding / 100);
        IconBase icon = "camera".equals(name)
                ? new CameraIcon(context, config)
                : new GlyphIcon(context, config, name, Launcher.instance.getTypeface());
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        GradientDrawable tile = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#" + theme.colorCode(1)), Color.parseColor("#" + theme.colorCode(2))});
        tile.setCornerRadius(size * 0.22F);
        // The tile is shrunk by the same inset that the padding already counts, so the drawing
        // stays on the tile.
        icon.setBackground(new InsetDrawable(tile, inset));
        return icon;
    }
}
