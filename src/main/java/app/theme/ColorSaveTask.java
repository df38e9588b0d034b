package app.theme;

import com.lwsipl.poshlauncher2.Launcher;

import themeeditor.ShortcutSource;

/**
 * Saves a picked colour (hex without '#'): into the colour code at slot of the theme being
 * edited, when the owner is the theme editor, and as the launcher's theme colour, which the
 * launcher applies to every registered view.
 */
public final class ColorSaveTask {

    public final Object owner;
    public final String hex;
    public final int slot;

    public ColorSaveTask(Object owner, String hex, int slot) {
        this.owner = owner;
        this.hex = hex;
        this.slot = slot;
    }

    public void execute(Void... unused) {
        if (owner instanceof ShortcutSource) {
            ShortcutSource source = (ShortcutSource) owner;
            // The array is cloned and reassigned, so whoever holds the old array sees no change.
            // slot must be inside the array, or the exception comes before save().
            String[] codes = source.theme.colorCodes.clone();
            codes[slot] = hex;
            source.theme.colorCodes = codes;
            source.save();
        }
        // The theme colour is set for every owner, not only the editor. Launcher.instance must be
        // set.
        Launcher.instance.setThemeColor(hex);
    }
}
