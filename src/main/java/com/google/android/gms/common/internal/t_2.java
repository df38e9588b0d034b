package com.google.android.gms.common.internal;

import themeeditor.ShortcutSource;

/**
 * Icon-padding change from the theme editor's slider (kind 7): the new padding goes into the
 * edited theme and its saved settings.
 */
public final class t_2 {

    public final ShortcutSource source;
    public final int kind;

    public t_2(ShortcutSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public void onIconPaddingChanged(int padding) {
        source.theme.iconPadding = padding;
        source.save();
    }
}
