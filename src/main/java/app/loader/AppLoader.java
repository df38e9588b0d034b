package app.loader;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.model.AppEntry;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the launchable apps. {@link #loadApps} does it on the calling thread; an instance does it
 * on a background thread and hands the list, on the main thread, to the launcher's
 * {@code appList} and then to an {@link AppsCallback}, unless {@link #finish()} came first or it
 * is no longer {@code Launcher.appLoader}.
 */
public final class AppLoader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so loads run one after another; finish() ends it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that a finish() on any thread is seen by the delivery check on the main thread.
     */
    private volatile boolean finished;

    public AppLoader(Context context) {
        this.context = context;
    }

    /**
     * After finish() the executor is shut down, and execute throws RejectedExecutionException.
     */
    public void load(AppsCallback callback) {
        executor.execute(() -> {
            List<AppEntry> apps = loadApps(context);
            mainHandler.post(() -> {
                // The callback finishes Launcher.appLoader, so only that loader delivers; one
                // that was replaced or finished meanwhile drops its list.
                if (finished || Launcher.appLoader != this) {
                    return;
                }
                if (Launcher.instance != null) {
                    // This is set before the callback, so the pages the callback builds read the
                    // new list from launcher.appList.
                    Launcher.instance.appList = apps;
                }
                callback.onAppsLoaded(apps);
            });
        });
    }

    /** Stops the loader: a list still being read is dropped, and the thread ends. */
    public void finish() {
        finished = true;
        // shutdown() lets a read in progress complete; its list is then dropped by the finished
        // check.
        executor.shutdown();
    }

    /**
     * The activities that answer MAIN/LAUNCHER, except this launcher's own, sorted by label
     * (case-insensitive, then by package).
     */
    public static List<AppEntry> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppEntry> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ActivityInfo activity = info.activityInfo;
            // Entries without an activity are skipped, and so is this launcher's own package.
            if (activity == null || context.getPackageName().equals(activity.packageName)) {
                continue;
            }
            CharSequence label = info.loadLabel(pm);
            // An empty label falls back to the package name, so sorting and section letters always
            // have text.
            if (label == null || label.length() == 0) {
                label = activity.packageName;
            }
            apps.add(new AppEntry(label, activity.packageName, activity.name));
        }
        // Ties on the label go to the package name, so equal labels keep a fixed order whatever
        // order the query returns them in.
        Collections.sort(apps, (a, b) -> {
            int byLabel = String.CASE_INSENSITIVE_ORDER.compare(a.label.toString(), b.label.toString());
            return byLabel != 0 ? byLabel : a.packageName.compareTo(b.packageName);
        });
        return apps;
    }

    /** Starts the app's launcher activity in its own task. */
    public static void launch(Context context, AppEntry app) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app.packageName, app.className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("AppLoader", "cannot start " + app.packageName, e);
        }
    }
}
