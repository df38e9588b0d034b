package themeeditor;

import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

import common.PreferenceStore;

import pagers.LauncherPagerAdapter;

import themes.ThemeEntry;

/**
 * Click on a theme preview: selects that theme, closes the previews and opens the theme editor
 * for it. The clicked view is the preview holder, a direct child of its page.
 */
public final class ThemePreviewClickListener implements View.OnClickListener {

    public final PageSource source;

    public ThemePreviewClickListener(PageSource source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // The parent must be one of pageViews, whose order matches themes; otherwise indexOf
        // returns -1 and get throws.
        ThemeEntry theme = (ThemeEntry) source.themes.get(source.pageViews.indexOf(view.getParent()));
        PreferenceStore.instance.putInt(PreferenceStore.KEY_SELECTED_THEME, theme.id);
        // Only the theme that was selected when the previews were built shows its saved values;
        // the editor must start from them whichever theme it is.
        new ThemeSettings(theme).applyTo(theme);
        // The dialog may still be null, in which case the editor opens without closing anything.
        if (source.dialog != null) {
            source.dialog.dismiss();
        }
        ViewFactory.showPager(new LauncherPagerAdapter(new ShortcutSource(Launcher.instance, theme)));
    }
}
