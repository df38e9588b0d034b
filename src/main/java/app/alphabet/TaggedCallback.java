/*
 * One class serves several callback interfaces. kind picks the behaviour where a method has more
 * than one, and target is the object each role acts on, cast to the type that role expects.
 * Section clicks go to the launcher, and a picked colour is saved for a ColorPage. Loaded apps
 * refresh a list page (kind 3) or a grid page (any other kind). Child bounds are measured
 * horizontally (kind 0) or vertically. A target of the wrong type for the method called fails with
 * a ClassCastException.
 */
package app.alphabet;

import android.view.View;
import android.view.ViewGroup;

import common.AppUtils;
import app.core.ColorPickListener;
import app.events.InputRegistry;
import app.list.ChildBoundsCallback;
import app.list.ItemLayoutParams;
import app.list.ListLayoutManager;
import app.loader.AppsCallback;
import app.pages.AppGridPage;
import app.pages.AppListPage;
import app.theme.ColorPage;
import app.theme.ColorSaveTask;
import app.work.UpdateInput;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TaggedCallback implements SectionClickListener, ColorPickListener, InputRegistry, AppsCallback, ChildBoundsCallback {
    public final int kind;
    public final Object target;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSectionClick() {
        Launcher.instance.handleSectionClick();
    }

    @Override
    public void onColorPicked(int color) {
        // Masking with 0xffffff drops the alpha, so 0xFF336699 becomes "#336699". substring(1)
        // then removes the "#" before saving.
        String s = String.format("#%06X", Integer.valueOf(color & 0xffffff));
        new ColorSaveTask(((ColorPage) target).owner, s.substring(1), 0).execute(new Void[0]);
    }

    @Override
    public void onAppsLoaded(List apps) {
        switch (kind) {
            case 3:
                // Both branches end the loader before they touch the page views.
                Launcher.appLoader.finish();
                AppListPage listPage = (AppListPage) target;
                listPage.progressView.setVisibility(View.GONE);
                listPage.reload();
                AppUtils.notifyAppsChanged();
                return;
            default:
                Launcher.appLoader.finish();
                AppGridPage gridPage = (AppGridPage) target;
                // A grid page without a container skips the rebuild, but its progress view is
                // still hidden.
                if (gridPage.container != null) {
                    gridPage.container.removeAllViews();
                    gridPage.container.addView(gridPage.createFirstView(), 0);
                    gridPage.container.addView(gridPage.createSecondView(), 1);
                }
                gridPage.progressView.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Synchronized on this instance. The cast to Set holds only for instances built with the
     * no-argument constructor.
     */
    public synchronized void removeInput(UpdateInput updateInput) {
        ((Set) this.target).remove(updateInput);
    }

    /**
     * kind 0 measures the right edge plus the decoration inset and the right margin: for example,
     * 200 + 4 + 8 = 212. Any other kind measures the decorated bottom plus the bottom margin.
     */
    public int getChildEnd(View view) {
        switch (kind) {
            case 0:
                ViewGroup.MarginLayoutParams layoutParams =
                        (ItemLayoutParams) view.getLayoutParams();
                return view.getRight()
                        + ((ItemLayoutParams) view.getLayoutParams())
                                .decorInsets
                                .right
                        + layoutParams.rightMargin;
            default:
                ViewGroup.MarginLayoutParams layoutParams2 =
                        (ItemLayoutParams) view.getLayoutParams();
                return ListLayoutManager.getDecoratedBottom(view) + layoutParams2.bottomMargin;
        }
    }

    /**
     * Mirrors getChildEnd: the left edge minus the inset and the left margin for kind 0, otherwise
     * the decorated top minus the top margin.
     */
    public int getChildStart(View view) {
        switch (kind) {
            case 0:
                ViewGroup.MarginLayoutParams layoutParams =
                        (ItemLayoutParams) view.getLayoutParams();
                return view.getLeft()
                        - ((ItemLayoutParams) view.getLayoutParams())
                                .decorInsets
                                .left
                        - layoutParams.leftMargin;
            default:
                ViewGroup.MarginLayoutParams layoutParams2 =
                        (ItemLayoutParams) view.getLayoutParams();
                return ListLayoutManager.getDecoratedTop(view) - layoutParams2.topMargin;
        }
    }

    /**
     * The set-backed form used by removeInput. A LinkedHashSet keeps its entries in insertion
     * order.
     */
    public TaggedCallback() {
        this.kind = 9;
        this.target = new LinkedHashSet();
    }
}
