package themeeditor;

import static testsupport.Views.all;
import static testsupport.Views.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.home.TabClickListener;
import app.shape.OutlineShapeView;
import app.theme.ColorPage;

import com.lwsipl.poshlauncher2.Launcher;

import common.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import pagers.LauncherPagerAdapter;
import themes.ThemeEntry;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {

    private Launcher launcher;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void settingsIconOpensOnePreviewPerTheme() {
        ViewPager pager = open(settingsIcon());
        int themes = ThemeEntry.loadAll(launcher).size();
        assertTrue(themes > 1);
        assertEquals(themes, pager.getAdapter().b());
        assertEquals(themes, pager.getChildCount());
        // Each preview draws the 4 dock icons and 8 rows of 4.
        assertEquals(36, all(pager.getChildAt(0), app.iconcore.IconBase.class).size());
    }

    @Test
    public void neonCellAndPaddingChosenInTheEditorShowInReopenedPreviews() {
        PageSource previews = source(open(settingsIcon()));
        ((ViewGroup) previews.pageViews.get(1)).getChildAt(0).performClick();
        ShortcutSource editor = source(shownPager());
        assertEquals(1, launcher.getSelectedThemeId());

        ColorSwatchView neon = first(page(editor, "NEON_GRADIENT"), ColorSwatchView.class);
        float pitch = neon.cellSize + neon.gap;
        touch(neon, 3 * pitch + neon.cellSize / 2.0F, neon.gap + pitch + neon.cellSize / 2.0F);
        IconPaddingView padding = first(page(editor, "ICON_PADDING"), IconPaddingView.class);
        assertTrue(padding.getWidth() > 0);
        touch(padding, padding.getWidth(), padding.getHeight() / 2.0F);

        PageSource reopened = source(open(settingsIcon()));
        ThemeEntry theme = (ThemeEntry) reopened.themes.get(1);
        assertArrayEquals(ColorSwatchView.NEON[10], theme.gradientColors[0]);
        assertEquals(IconPaddingView.MAX_PADDING, theme.iconPadding);
        assertArrayEquals(ColorSwatchView.NEON[10], new ThemeSettings(theme).getGradientColors());
    }

    @Test
    public void pickedColourReachesTheThemeAndTheHomeWidgets() {
        View settings = settingsIcon();
        PageSource previews = source(open(settings));
        ((ViewGroup) previews.pageViews.get(0)).getChildAt(0).performClick();
        ShortcutSource editor = source(shownPager());

        ColorPage picker = first(page(editor, "ICON_COLOR"), ColorPage.class);
        float x = picker.getWidth() / 3.0F;
        float y = picker.getHeight() / 2.0F;
        String hex = String.format("%06X", picker.colorAt(x, y) & 0xFFFFFF);
        touch(picker, x, y);

        assertEquals(hex, launcher.getThemeColor());
        assertEquals(hex, first((ViewGroup) settings, OutlineShapeView.class).text);
        assertEquals(hex, editor.theme.colorCodes[0]);
        assertEquals(hex, new ThemeSettings(editor.theme).getColorCodes()[0]);
    }

    @Test
    public void selectedThemeWithNothingSavedKeepsItsOwnColours() {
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
        for (View view : all(launcher.homeBuilder.iconRow, View.class)) {
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            if (listener instanceof TabClickListener && ((TabClickListener) listener).index == 1) {
                return view;
            }
        }
        throw new AssertionError("no settings icon");
    }

    private static ViewPager open(View icon) {
        icon.performClick();
        return shownPager();
    }

    private static ViewPager shownPager() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T source(ViewPager pager) {
        return (T) ((LauncherPagerAdapter) pager.getAdapter()).data;
    }

    private static ViewGroup page(ShortcutSource editor, String option) {
        return (ViewGroup) ShortcutSource.pages.get(editor.options.indexOf(option));
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
