package app.pages;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.loader.AppLoader;
import app.model.AppEntry;

import com.lwsipl.poshlauncher2.Launcher;

import common.AppComponent;

import java.util.List;

/**
 * The apps as a grid of icons with labels, four to a row. The container holds the scrolling grid
 * (first view) and a spacer of the dock's height under it (second view), so the last row is not
 * covered by the dock; the progress view shows until the apps are loaded.
 */
public final class AppGridPage {
    /**
     * The cell width is screenWidth / COLUMNS, so changing this resizes the cells and the icons.
     */
    private static final int COLUMNS = 4;

    public final Launcher launcher;
    public final FrameLayout rootView;
    public final ViewGroup container;
    public final View progressView;

    public AppGridPage(Launcher launcher) {
        this.launcher = launcher;
        rootView = new FrameLayout(launcher);
        LinearLayout column = new LinearLayout(launcher);
        column.setOrientation(LinearLayout.VERTICAL);
        container = column;
        rootView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(launcher);
        // Added after the column, so the FrameLayout draws it on top, centred.
        rootView.addView(progressView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The grid of the launcher's apps; a tap on a cell starts its app. */
    public View createFirstView() {
        // For 1080 px, cells are 270 px wide and icons 135 px square. Integer division drops a
        // remainder of up to 3 px.
        int cellWidth = launcher.screenWidth / COLUMNS;
        int iconSize = cellWidth / 2;
        GridLayout grid = new GridLayout(launcher);
        grid.setColumnCount(COLUMNS);
        // Read on each call, so a call after a new load shows the new list.
        List<AppEntry> apps = launcher.appList;
        for (AppEntry app : apps) {
            LinearLayout cell = new LinearLayout(launcher);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, launcher.spacing, 0, launcher.spacing);

            ImageView icon = new ImageView(launcher);
            // A missing icon leaves the ImageView empty, but the cell keeps its size.
            Drawable drawable = AppComponent.instance().iconCache.getIcon(app.packageName, app.className);
            icon.setImageDrawable(drawable);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            TextView label = new TextView(launcher);
            label.setText(app.label);
            label.setTextColor(Color.WHITE);
            label.setTypeface(launcher.getTypeface());
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // app is captured per loop pass, so each cell starts its own entry.
            cell.setOnClickListener(v -> AppLoader.launch(launcher, app));
            GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
            // Only the width is fixed; the height follows the icon, the padding and one line of
            // label.
            cellParams.width = cellWidth;
            grid.addView(cell, cellParams);
        }
        ScrollView scroll = new ScrollView(launcher);
        scroll.addView(grid);
        // Weight 1 with zero height lets the scroll take whatever the spacer leaves. These are
        // LinearLayout params, so the view belongs in the vertical container.
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return scroll;
    }

    /** Room for the dock under the grid. */
    public View createSecondView() {
        View spacer = new View(launcher);
        // Its height is exactly dockHeight, so the grid's last row ends just above the dock.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, launcher.dockHeight));
        return spacer;
    }
}
