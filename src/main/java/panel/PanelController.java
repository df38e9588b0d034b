package panel;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.alphabet.TaggedCallback;
import app.loader.AppLoader;
import app.pages.AppListPage;

import com.lwsipl.poshlauncher2.Launcher;

/**
 * Fills the all-apps layout with an AppListPage and starts {@code Launcher.appLoader}, which hands
 * the apps to the page through a TaggedCallback of kind 3. A loader still running for an earlier
 * page is finished first, so only the newest page is filled.
 */
public final class PanelController {
    public final RelativeLayout allAppsLayout;
    public final AppListPage page;

    public PanelController(RelativeLayout allAppsLayout) {
        this.allAppsLayout = allAppsLayout;
        // Launcher.instance must be set before this is constructed.
        Launcher launcher = Launcher.instance;
        page = new AppListPage(launcher);
        allAppsLayout.addView(page.rootView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Finishing the earlier loader keeps it from filling an older page.
        if (Launcher.appLoader != null) {
            Launcher.appLoader.finish();
        }
        // One loader at a time, kept in a static field.
        Launcher.appLoader = new AppLoader(launcher);
        Launcher.appLoader.load(new TaggedCallback(page, 3));
    }
}
