package pagers;

import com.lwsipl.poshlauncher2.Launcher;

import common.WidgetActionBase;

/**
 * Swipes and long presses on the home pages (kind 1) and on the dock layout (kind 0) go to the
 * launcher with the widgets' codes: 1 left, 2 up, 3 down, 4 right, 5 long press.
 */
public final class LauncherTouchListener extends WidgetActionBase {
    // the pager adapter (pages) or the launcher (dock) that set the listener
    public final Object owner;
    public final Launcher launcher;
    public final int kind;

    /**
     * Kind and owner do not change which code is sent; pages and dock send the same codes.
     */
    public LauncherTouchListener(Object owner, Launcher launcher, int kind) {
        super(launcher);
        this.owner = owner;
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onWidgetLongPress() {
        launcher.handleGesture(5);
    }

    @Override
    public void onSwipeUp() {
        launcher.handleGesture(2);
    }

    @Override
    public void onSwipeDown() {
        launcher.handleGesture(3);
    }

    @Override
    public void onSwipeRight() {
        launcher.handleGesture(4);
    }

    @Override
    public void onSwipeLeft() {
        // Left is 1 and right is 4; the codes follow the widgets' numbering, not the swipe
        // direction.
        launcher.handleGesture(1);
    }
}
