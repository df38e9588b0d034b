package com.google.android.material.datepicker;

import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

import common.PreferenceStore;

import pagers.LauncherPagerAdapter;

import themeeditor.PageSource;
import themeeditor.ShortcutSource;
import themeeditor.ThemeSettings;
import themeeditor.ViewFactory;

import themes.ThemeEntry;

/**
 * Click on a theme preview (kind 6): selects that theme, closes the previews and opens the theme
 * editor for it. The clicked view is the preview holder, a direct child of its page.
 */
public final class m_2 implements View.OnClickListener {

    public final PageSource source;
    public final int kind;

    public m_2(PageSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ThemeEntry theme = (ThemeEntry) source.themes.get(source.pageViews.indexOf(view.getParent()));
        PreferenceStore.instance.putInt(PreferenceStore.KEY_SELECTED_THEME, theme.id);
        // Only the theme that was selected when the previews were built shows its saved values;
        // the editor must start from them whichever theme it is.
        new ThemeSettings(theme).applyTo(theme);
        if (source.dialog != null) {
            source.dialog.dismiss();
        }
        ViewFactory.showPager(new LauncherPagerAdapter(new ShortcutSource(Launcher.instance, theme)));
    }
}
