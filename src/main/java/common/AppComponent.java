package common;

/**
 * The launcher-wide objects that views reach without a reference: the preference store and the
 * icon cache. Created on first use from the running launcher.
 */
public final class AppComponent {
    private static AppComponent component;

    public final PreferenceStore prefs;
    public final IconCache iconCache;

    private AppComponent(PreferenceStore prefs) {
        this.prefs = prefs;
        this.iconCache = new IconCache(prefs.context);
    }

    public static AppComponent instance() {
        // Built again whenever PreferenceStore.instance was replaced, with a new, empty icon
        // cache. The store must exist before the first call.
        if (component == null || component.prefs != PreferenceStore.instance) {
            component = new AppComponent(PreferenceStore.instance);
        }
        return component;
    }
}
