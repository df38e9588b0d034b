package app.model;

/**
 * One launchable activity: its label, package and class (the component that starts it) and the
 * badge count the drawer last read for its package.
 */
public final class AppEntry {
    public final CharSequence label;
    public final String packageName;
    public final String className;
    /**
     * This is rewritten from BadgeCounts on each badge draw, and is 0 when the package has no
     * count.
     */
    public int badgeCount;

    public AppEntry(CharSequence label, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }
}
