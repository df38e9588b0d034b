package common;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity icons from the package manager, loaded once per component. A component that cannot be
 * found gets the system's default activity icon. The drawables are shared: callers set the bounds
 * before every draw.
 */
public final class IconCache {
    private final PackageManager packageManager;
    private final Map<String, Drawable> icons = new HashMap<>();

    public IconCache(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * Synchronized because the map is a plain HashMap. A miss loads under the lock, so every
     * caller of one component shares one drawable.
     */
    public synchronized Drawable getIcon(String pkg, String cls) {
        String key = pkg + "/" + cls;
        Drawable icon = icons.get(key);
        if (icon == null) {
            try {
                icon = packageManager.getActivityIcon(new ComponentName(pkg, cls));
            } catch (PackageManager.NameNotFoundException e) {
                // The fallback is cached too: a component that appears later keeps the default
                // icon until a new cache is built.
                icon = packageManager.getDefaultActivityIcon();
            }
            icons.put(key, icon);
        }
        return icon;
    }
}
