/*
 * Tests the theme previews and theme editor that open in dialogs from the settings icon of the
 * home app row. Setup registers one launchable app so the row has an app frame. The helpers click
 * the icon, idle the main looper, take the ViewPager from the newest dialog and read the page data
 * from its adapter. Touches on swatches, the padding bar and the colour picker are then checked in
 * the stored theme, in reopened previews and on the rebuilt home widgets.
 */
package themeeditor;

import static testsupport.Views.all;
import static testsupport.Views.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.home.TabClickListener;
import app.shape.PolygonFrameView;
import app.shape.OutlineShapeView;
import app.theme.ColorPage;
import app.widget.BatteryView;

import com.lwsipl.poshlauncher2.Launcher;

import common.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;


import pagers.LauncherPagerAdapter;
import themes.ThemeEntry;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {

    /**
     * A fresh launcher for each test, built in start.
     */
    private Launcher launcher;

    @Before
    public void start() {
        // One launchable app, so the home row has an app frame.
        ComponentName main = new ComponentName("com.a", "com.a.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The app is labelled "Alpha" and given a MAIN and LAUNCHER filter below, so a launcher
        // query finds it.
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = "Alpha";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void settingsIconOpensOnePreviewPerTheme() {
        ViewPager pager = open(settingsIcon());
        // The number of themes loaded sets how many preview pages and pager children there must
        // be.
        int themes = ThemeEntry.loadAll(launcher).size();
        assertTrue(themes > 1);
        assertEquals(themes, pager.getAdapter().getCount());
        assertEquals(themes, pager.getChildCount());
        // Each preview draws the 4 dock icons and 8 rows of 4.
        assertEquals(36, all(pager.getChildAt(0), app.iconcore.IconBase.class).size());
    }

    @Test
    public void neonCellAndPaddingChosenInTheEditorShowInReopenedPreviews() {
        // source is generic, so the assigned type picks the cast; a wrong type fails with
        // ClassCastException.
        PageSource previews = source(open(settingsIcon()));
        ((ViewGroup) previews.pageViews.get(1)).getChildAt(0).performClick();
        // Clicking the first child of preview 1 opens the editor for theme 1 and selects it.
        ShortcutSource editor = source(shownPager());
        assertEquals(1, launcher.getSelectedThemeId());

        ColorSwatchView neon = first(page(editor, "NEON_GRADIENT"), ColorSwatchView.class);
        // One pitch is a cell plus its gap, so column n starts n pitches across.
        float pitch = neon.cellSize + neon.gap;
        // The point is the centre of column 3 in the second row, under a top gap; the test expects
        // it to pick NEON[10].
        touch(neon, 3 * pitch + neon.cellSize / 2.0F, neon.gap + pitch + neon.cellSize / 2.0F);
        IconPaddingView padding = first(page(editor, "ICON_PADDING"), IconPaddingView.class);
        assertTrue(padding.getWidth() > 0);
        // A touch at the bar's right edge is expected to set the highest padding.
        touch(padding, padding.getWidth(), padding.getHeight() / 2.0F);

        // Reopening builds previews afresh, so the pick must have been saved, not just held by the
        // editor.
        PageSource reopened = source(open(settingsIcon()));
        ThemeEntry theme = (ThemeEntry) reopened.themes.get(1);
        assertArrayEquals(ColorSwatchView.NEON[10], theme.gradientColors[0]);
        assertEquals(IconPaddingView.MAX_PADDING, theme.iconPadding);
        // ThemeSettings over the same entry gives back the same gradient.
        assertArrayEquals(ColorSwatchView.NEON[10], new ThemeSettings(theme).getGradientColors());
    }

    @Test
    public void pickedColourReachesTheThemeAndTheHomeWidgets() {
        PageSource previews = source(open(settingsIcon()));
        ((ViewGroup) previews.pageViews.get(0)).getChildAt(0).performClick();
        ShortcutSource editor = source(shownPager());

        ColorPage picker = first(page(editor, "ICON_COLOR"), ColorPage.class);
        float x = picker.getWidth() / 3.0F;
        float y = picker.getHeight() / 2.0F;
        // The colour is read before the touch and formatted as six upper-case hex digits without
        // alpha, e.g. 0xFF12AB34 gives "12AB34".
        String hex = String.format("%06X", picker.colorAt(x, y) & 0xFFFFFF);
        touch(picker, x, y);

        // The pick must land in the launcher, the edited theme and ThemeSettings alike.
        assertEquals(hex, launcher.getThemeColor());
        assertEquals(hex, editor.theme.colorCodes[0]);
        assertEquals(hex, new ThemeSettings(editor.theme).getColorCodes()[0]);
        // The home pages are built again in the new colour, on the same page, under the editor.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The rebuild keeps the pager on the home page, page 1.
        assertEquals(1, launcher.viewPager.getCurrentItem());
        assertEquals(hex, first((ViewGroup) settingsIcon(), OutlineShapeView.class).colorHex);
        BatteryView battery = Launcher.widgetRegistry.batteryView;
        // The battery view was rebuilt and is attached again.
        assertTrue(battery.isAttachedToWindow());
        assertEquals(hex, battery.batteryColorHex);
        assertEquals(hex, Launcher.widgetRegistry.brightnessDialView.colorHex);
        // The app frame in the icon row takes the colour too.
        assertEquals(hex, first(launcher.homeBuilder.iconRow, PolygonFrameView.class).config.color);
    }

    @Test
    public void aBackgroundGradientPickIsMarkedOnTheBackgroundColourPage() {
        PageSource previews = source(open(settingsIcon()));
        ((ViewGroup) previews.pageViews.get(0)).getChildAt(0).performClick();
        ShortcutSource editor = source(shownPager());

        ColorSwatchView gradients = first(page(editor, "BG_GRADIENT"), ColorSwatchView.class);
        float pitch = gradients.cellSize + gradients.gap;
        // The centre of the third cell in the first row picks gradient palette entry 2.
        touch(gradients, 2 * pitch + gradients.cellSize / 2.0F, gradients.gap + gradients.cellSize / 2.0F);
        // Theme colour codes 1 and 2 hold the background gradient's two colours.
        String[] stored = {editor.theme.colorCode(1), editor.theme.colorCode(2)};
        assertArrayEquals(gradients.palette[2], stored);
        // The background colour page marks the same pair as chosen.
        assertArrayEquals(stored, first(page(editor, "BG_COLOR"), ColorSwatchView.class).chosen);
    }

    @Test
    public void selectedThemeWithNothingSavedKeepsItsOwnColours() {
        // Theme 2 is selected with nothing saved for it, and its preview must match the shipped
        // entry.
        PreferenceStore.instance.putInt(PreferenceStore.KEY_SELECTED_THEME, 2);
        ThemeEntry shipped = ThemeEntry.loadAll(launcher).get(2);
        PageSource previews = source(open(settingsIcon()));
        ThemeEntry shown = (ThemeEntry) previews.themes.get(2);
        assertArrayEquals(shipped.colorCodes, shown.colorCodes);
        assertArrayEquals(shipped.gradientColors, shown.gradientColors);
        assertEquals(shipped.iconPadding, shown.iconPadding);
    }

    // The settings icon of the home app row: the view with TabClickListener kind 1.
    private View settingsIcon() {
        // all includes the row itself, so the row can match too.
        for (View view : all(launcher.homeBuilder.iconRow, View.class)) {
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            // The settings icon is the view whose click listener is a TabClickListener with index
            // 1.
            if (listener instanceof TabClickListener && ((TabClickListener) listener).index == 1) {
                return view;
            }
        }
        throw new AssertionError("no settings icon");
    }

    private static ViewPager open(View icon) {
        // The click shows a dialog, and the pager is read once pending work has run.
        icon.performClick();
        return shownPager();
    }

    private static ViewPager shownPager() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the newest dialog is not showing.
        assertTrue(dialog.isShowing());
        // Idling the main looper runs posted work, so the pager has laid out its pages before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is the first child of the dialog's content frame.
        return (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T source(ViewPager pager) {
        // The data on a LauncherPagerAdapter is returned as whatever type the caller assigns.
        return (T) ((LauncherPagerAdapter) pager.getAdapter()).data;
    }

    private static ViewGroup page(ShortcutSource editor, String option) {
        // pages is static on ShortcutSource, and a page is found by its option name's position in
        // the editor's option list.
        return (ViewGroup) ShortcutSource.pages.get(editor.options.indexOf(option));
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Unlike the weather test, events go through dispatchTouchEvent, so a view's own
        // onTouchEvent or touch listener handles them as on a device.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
