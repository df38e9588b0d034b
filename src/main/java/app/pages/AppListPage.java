/*
 * Builds the drawer's alphabetical app list. The constructor lays a scroll of sections under a
 * centred progress view. reload reads the launcher's appList each time it runs, empties the
 * sections and adds one AlphabetIndexView per letter from createSection, which sizes each view
 * from the screen width. Each section gets its own RowTouchListener, which tracks a tap through
 * the view's touch fields and uses AlphabetIndexView.hitTestIndex to find the row under the lift
 * point.
 */
package app.pages;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.alphabet.AlphabetIndexView;
import app.alphabet.TaggedCallback;
import app.loader.AppLoader;
import app.model.AppEntry;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The drawer's list: a progress view while the apps load, then one AlphabetIndexView per first
 * letter (labels that do not start with a letter go under "#"), in a vertical scroll. A tap on a
 * row starts that app and then calls the section's click listener.
 */
public final class AppListPage {
    public final Launcher launcher;
    public final RelativeLayout rootView;
    public final LinearLayout sections;
    public final View progressView;

    public AppListPage(Launcher launcher) {
        this.launcher = launcher;
        rootView = new RelativeLayout(launcher);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ScrollView scroll = new ScrollView(launcher);
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sections = new LinearLayout(launcher);
        sections.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(sections, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(scroll);

        progressView = new ProgressBar(launcher);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the scroll, so the progress view is drawn on top of the list.
        rootView.addView(progressView, progressParams);
    }

    /** Rebuilds the sections from the launcher's app list. */
    public void reload() {
        sections.removeAllViews();
        // Sorting a copy leaves the launcher's appList in its own order.
        List<AppEntry> apps = new ArrayList<>(launcher.appList);
        // No tie-break on package here, but Collections.sort is stable, so apps with equal labels
        // keep their appList order.
        Collections.sort(apps, (a, b) ->
                String.CASE_INSENSITIVE_ORDER.compare(a.label.toString(), b.label.toString()));
        // A LinkedHashMap keeps sections in the order their first app appears in the sorted list,
        // so letters come out A to Z. The "#" section lands where its first label sorts, e.g.
        // before A for "7-Zip".
        Map<String, List<AppEntry>> byLetter = new LinkedHashMap<>();
        for (AppEntry app : apps) {
            String letter = sectionLetter(app.label);
            List<AppEntry> section = byLetter.get(letter);
            if (section == null) {
                section = new ArrayList<>();
                byLetter.put(letter, section);
            }
            section.add(app);
        }
        for (Map.Entry<String, List<AppEntry>> entry : byLetter.entrySet()) {
            sections.addView(createSection(entry.getKey(), entry.getValue()));
        }
    }

    private static String sectionLetter(CharSequence label) {
        String text = label.toString().trim();
        // Empty or whitespace-only labels, and labels starting with a digit or symbol, all share
        // "#". Letters are upper-cased in the default locale, so "é" gives "É".
        if (text.isEmpty() || !Character.isLetter(text.charAt(0))) {
            return "#";
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * One letter's rows. For a 1080 px wide screen: icon boxes of 135 px, rows of 180 px, the
     * letter column 180 px wide and the app column the remaining 855 px less a spacing.
     */
    private AlphabetIndexView createSection(String letter, List<AppEntry> apps) {
        AlphabetIndexView view = new AlphabetIndexView(launcher);
        int width = launcher.screenWidth;
        view.viewWidth = width;
        view.itemSize = width / 8;
        // At 1080 px the spacing is 45 px; half of that is both the top offset and the badge text
        // size. A sizeRatio of 54 leaves an 81 px icon.
        view.itemSpacing = view.itemSize / 3;
        view.topOffset = view.itemSpacing / 2;
        view.itemHeight = view.itemSize + view.itemSpacing;
        view.sectionX = width / 6;
        view.sectionWidth = width - view.sectionX - view.itemSpacing;
        // The icon is drawn sizeRatio pixels smaller than its frame: 60% of the box.
        view.sizeRatio = view.itemSize * 0.4f;
        view.sectionRect = new RectF();
        view.sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        view.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Title letters take the launcher's theme colour, stored as hex without '#'.
        view.titlePaint.setColor(Color.parseColor("#" + launcher.getThemeColor()));
        view.titlePaint.setTextAlign(Paint.Align.CENTER);
        view.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        view.labelPaint.setColor(Color.WHITE);
        view.badgePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        view.badgePaint.setColor(Color.WHITE);
        view.badgePaint.setTextAlign(Paint.Align.CENTER);
        view.badgePaint.setTextSize(view.topOffset);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, 0));

        HashMap<String, Object> data = new HashMap<>();
        // The tap handler later reads the section's apps back through view.sectionList, indexed by
        // the hit-test result and cast to AppEntry.
        data.put("SECTION_LIST", apps);
        data.put("SECTION_ALPHABET", letter);
        view.setApps(data);
        view.setOnClickListener(new TaggedCallback(this, 3));
        view.setOnTouchListener(new RowTouchListener(view));
        return view;
    }

    /**
     * Records the touch on the section; a tap (no drag past the touch slop) on a row starts that
     * row's app and calls the section's click listener.
     */
    private final class RowTouchListener implements View.OnTouchListener {
        private final AlphabetIndexView view;
        private final int touchSlop;

        RowTouchListener(AlphabetIndexView view) {
            this.view = view;
            // The distance, in pixels for this display, that a finger may drift before the touch
            // counts as a drag.
            this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every branch returns true, so the view's own onTouchEvent never runs and touches do
            // not fire its OnClickListener; taps are handled only here.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    view.touchX = event.getX();
                    view.touchY = event.getY();
                    view.touched = true;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once a move passes the slop in either axis, the tap is dropped for the rest
                    // of the gesture, even if the finger comes back.
                    if (Math.abs(event.getX() - view.touchX) > touchSlop
                            || Math.abs(event.getY() - view.touchY) > touchSlop) {
                        view.touched = false;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (view.touched) {
                        view.touched = false;
                        // hitTestIndex gets only the view, so the lift point is stored on it
                        // first; the row is chosen where the finger comes up.
                        view.touchX = event.getX();
                        view.touchY = event.getY();
                        int index = AlphabetIndexView.hitTestIndex(view);
                        // A negative index means the lift point is on no row, so nothing starts.
                        if (index >= 0) {
                            // AppLoader.launch logs and returns when the activity cannot start,
                            // and onSectionClick still runs afterwards.
                            AppLoader.launch(launcher, (AppEntry) view.sectionList.get(index));
                            view.clickListener.onSectionClick();
                        }
                    }
                    return true;
                default:
                    // ACTION_CANCEL, a second finger and any other action clear the tap, so an
                    // interrupted gesture never launches.
                    view.touched = false;
                    return true;
            }
        }
    }
}
