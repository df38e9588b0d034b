package app.loader;

import java.util.List;

/**
 * Told when the app loader has loaded the list of apps.
 */
public interface AppsCallback {
    /**
     * Called on the main thread with the AppEntry list just set as Launcher.appList.
     */
    void onAppsLoaded(List apps);
}
