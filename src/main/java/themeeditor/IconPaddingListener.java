package themeeditor;

/**
 * Icon-padding change from the theme editor's slider: the new padding goes into the edited theme
 * and its saved settings.
 */
public final class IconPaddingListener {

    public final ShortcutSource source;

    public IconPaddingListener(ShortcutSource source) {
        this.source = source;
    }

    public void onIconPaddingChanged(int padding) {
        // The theme is updated first, because save() copies the theme's current values.
        source.theme.iconPadding = padding;
        source.save();
    }
}
