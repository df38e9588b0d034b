package themeeditor;

import android.app.Dialog;
import android.content.Context;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;
import java.util.List;

import themes.ThemeEntry;

/** Data of the theme previews: the shipped themes, one full-screen page per theme. */
public final class PageSource {

    public final Context context;
    public final List themes;
    public final int pageCount;
    public final int pageWidth;
    public final int pageHeight;
    /** The preview pages, filled by the pager adapter. */
    public final ArrayList pageViews = new ArrayList();
    /** The dialog showing the previews, closed when a preview is tapped. */
    public Dialog dialog;

    public PageSource(Context context) {
        this.context = context;
        // This throws IllegalStateException when the asset cannot be read or parsed.
        themes = ThemeEntry.loadAll(context);
        // The page count is fixed here, with one page per theme in asset order; indexes into
        // themes and pageViews match.
        pageCount = themes.size();
        pageWidth = Launcher.instance.screenWidth;
        pageHeight = Launcher.instance.screenHeight;
    }
}
