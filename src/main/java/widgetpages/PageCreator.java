package widgetpages;

import android.graphics.Color;
import android.widget.RelativeLayout;

import app.widget.OutlinePathView;

import com.lwsipl.poshlauncher2.Launcher;

import widgets.WidgetSource;

/** Builds the second widget page (kind 3), the outline page. */
public final class PageCreator {

    /**
     * Stored only; buildPage does not read it.
     */
    public final int kind;

    public PageCreator(int kind) {
        this.kind = kind;
    }

    /**
     * The outline page, the size of the screen: the ornament frame over the whole page and two
     * stepped outlines, 80% of the width and 40% of the height, in the middle, the second turned
     * half round so the two interlock; all in the theme colour.
     */
    public Object buildPage() {
        Launcher launcher = Launcher.instance;
        int width = launcher.screenWidth;
        int height = launcher.screenHeight;
        String color = launcher.getThemeColor();
        RelativeLayout page = WidgetSource.framedPage(launcher);

        // Integer percentages truncate: a 1080 by 2340 screen gives 864 by 936 px.
        int outlineWidth = width * 80 / 100;
        int outlineHeight = height * 40 / 100;
        for (int i = 0; i < 2; i++) {
            OutlinePathView outline = new OutlinePathView(launcher, color, outlineWidth, outlineHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(outlineWidth, outlineHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            outline.setLayoutParams(params);
            outline.setBackgroundColor(Color.TRANSPARENT);
            // 0 degrees for the first outline, 180 for the second, turned about the view's centre.
            outline.setRotation(180.0F * i);
            // Added after the frame, so the outlines draw over it.
            page.addView(outline);
        }
        return page;
    }
}
