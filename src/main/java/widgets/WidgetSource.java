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

    public final int kind;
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
        int width = launcher.screenWidth;
        int height = launcher.screenHeight;
        String color = launcher.getThemeColor();
        RelativeLayout page = new RelativeLayout(launcher);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        OrnamentView frame = new OrnamentView(launcher, width, height, color);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        frame.setBackgroundColor(Color.TRANSPARENT);
        page.addView(frame);

        int size = width * 80 / 100;
        CircularClockView clock = new CircularClockView(launcher, color, size, size);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(size, size);
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clock.setLayoutParams(clockParams);
        clock.setBackgroundColor(Color.TRANSPARENT);
        page.addView(clock);
        return page;
    }
}
