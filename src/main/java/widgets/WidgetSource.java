package widgets;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.widget.CircularClockView;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;

import ui.ornament.OrnamentView;

/**
 * The widget pages: as the pager's source (kind 0) it holds the pages, filled by the pager
 * adapter; buildPage (kind 1) builds the clock page.
 */
public final class WidgetSource {

    /**
     * Stored only; no method here reads it.
     */
    public final int kind;
    /**
     * Declared as Object, so users must cast it back to the list.
     */
    public final Object pages = new ArrayList<RelativeLayout>();

    public WidgetSource(int kind) {
        this.kind = kind;
    }

    /**
     * The clock page, the size of the screen: the ornament frame over the whole page and the
     * circular clock face, 80% of the width, in the middle; both in the theme colour.
     */
    public Object buildPage() {
        Launcher launcher = Launcher.instance;
        String color = launcher.getThemeColor();
        RelativeLayout page = framedPage(launcher);
        // Sized from the width alone so the clock stays square; 1080 px gives 864.
        int size = launcher.screenWidth * 80 / 100;
        CircularClockView clock = new CircularClockView(launcher, color, size, size);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(size, size);
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clock.setLayoutParams(clockParams);
        clock.setBackgroundColor(Color.TRANSPARENT);
        page.addView(clock);
        return page;
    }

    /** A page the size of the screen with the ornament frame over all of it, in the theme colour. */
    public static RelativeLayout framedPage(Launcher launcher) {
        RelativeLayout page = new RelativeLayout(launcher);
        // The page fills its parent, while the frame below is sized in screen pixels.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        OrnamentView frame = new OrnamentView(launcher, launcher.screenWidth, launcher.screenHeight,
                launcher.getThemeColor());
        frame.setLayoutParams(new RelativeLayout.LayoutParams(launcher.screenWidth, launcher.screenHeight));
        frame.setBackgroundColor(Color.TRANSPARENT);
        // Added first, so children added later, such as the clock, draw over it.
        page.addView(frame);
        return page;
    }
}
