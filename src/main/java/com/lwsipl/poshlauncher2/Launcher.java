package com.lwsipl.poshlauncher2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.home.HomeLayoutBuilder;
import app.home.PageBindings;
import app.loader.AppLoader;
import app.model.AppEntry;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import common.AppUtils;
import common.LauncherState;
import common.PreferenceStore;
import core.WidgetRegistry;
import pagers.LauncherPagerAdapter;
import panel.PanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of three pages (quotes, home with the dock and widgets, notes) built
 * by HomeLayoutBuilder and LauncherPagerAdapter. The views reach it through {@link #instance}.
 */
public class Launcher extends Activity {
    public static Launcher instance;
    public static Context currentContext;
    public static WidgetRegistry widgetRegistry;
    public static WidgetRegistry viewRegistry;
    public static AppLoader appLoader;
    // Request code of the audio access that the song list asks for.
    private static final int AUDIO_REQUEST = 1;

    public int screenWidth;
    public int screenHeight;
    public int unit;
    public int spacing;
    public int dockHeight;

    public PreferenceStore prefs;
    public HomeLayoutBuilder homeBuilder;
    public ViewPager viewPager;
    public final List pageViews = new ArrayList();
    public int lastPageIndex;
    public List<AppEntry> appList;

    public RelativeLayout allAppsLayout;
    public SlidingUpPanelLayout slidingPanel;
    public PanelController panelController;

    public String themeColorHex;
    public String accentColor;
    public boolean showBadgeCount = true;
    public int iconStyle;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance and context are set before anything below is built, since the views
        // reach the launcher through them.
        instance = this;
        currentContext = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A 1080 px wide screen gives a unit and spacing of 10 px.
        unit = screenWidth / 100;
        spacing = screenWidth / 100;
        // The same height HomeLayoutBuilder gives the panel strip.
        dockHeight = screenHeight / 10;

        prefs = new PreferenceStore(this);
        // The store is published statically before the registries, the state and the page builders
        // below are created.
        PreferenceStore.instance = prefs;
        // The theme defaults to 1BA1E2 when none is saved. accentColor always follows it.
        themeColorHex = prefs.getString(PreferenceStore.KEY_THEME_COLOR, "1BA1E2");
        accentColor = themeColorHex;
        widgetRegistry = new WidgetRegistry();
        viewRegistry = new WidgetRegistry();
        LauncherState.init(this);
        appList = AppLoader.loadApps(this);

        homeBuilder = new HomeLayoutBuilder(this, this, prefs);
        homeBuilder.bindings = new PageBindings(this);
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new LauncherPagerAdapter(this));
        // The pager opens on the home page, not on page 0.
        viewPager.setCurrentItem(homeBuilder.appListPage);
        setContentView(viewPager);
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            // The font is loaded from the asset once, on first call. homeBuilder must already
            // exist.
            typeface = Typeface.createFromAsset(getAssets(), homeBuilder.fontPath);
        }
        return typeface;
    }

    public Typeface getFontTypeface() {
        return getTypeface();
    }

    public String getThemeColor() {
        return themeColorHex;
    }

    public String getAccentColor() {
        // This returns the same value as accentColor, which is always kept equal to themeColorHex.
        return themeColorHex;
    }

    public String getThemeColorHex() {
        return themeColorHex;
    }

    public String getThemeKey() {
        return themeColorHex;
    }

    public String getBadgeColor() {
        return prefs.getString("badge_color", "FF3B30");
    }

    public int getTextSizeOffset() {
        return prefs.getInt("text_size_offset", 0);
    }

    public int getFontSizeOffset() {
        return getTextSizeOffset();
    }

    /** 0 frames the home row's apps in a polygon, 1 in a circle with a badge. */
    public int getIconMode() {
        return prefs.getInt("icon_mode", 0);
    }

    public int getSelectedThemeId() {
        return prefs.getInt(PreferenceStore.KEY_SELECTED_THEME, 0);
    }

    /**
     * Saves a new theme colour (six hex digits) and builds the home pages again in it, as the
     * start builds them, staying on the page shown; the registries then hold the new pages' views.
     */
    public void setThemeColor(String hex) {
        prefs.putString(PreferenceStore.KEY_THEME_COLOR, hex);
        themeColorHex = hex;
        accentColor = hex;
        // New registries replace the old ones before the new adapter builds pages, so the old
        // pages' views are not kept in them.
        widgetRegistry = new WidgetRegistry();
        viewRegistry = new WidgetRegistry();
        // The page is remembered because a new adapter starts the pager over.
        int shown = viewPager.getCurrentItem();
        viewPager.setAdapter(new LauncherPagerAdapter(this));
        viewPager.setCurrentItem(shown);
    }

    /**
     * Acts on a gesture code from the widgets and pages: 1 swipe left shows the next page, 4
     * swipe right the previous one, 2 swipe up opens the dock panel, 3 swipe down closes it (both
     * only while the home page with the dock is shown), 5 long press opens the theme previews.
     */
    public void handleGesture(int code) {
        switch (code) {
            case 1:
                // No wrap-around: a swipe left on the last page, or right on the first, does
                // nothing.
                if (viewPager.getCurrentItem() < homeBuilder.pageCount - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                return;
            case 4:
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                return;
            case 2:
                // slidingPanel stays null until the home page builds it.
                if (slidingPanel != null && viewPager.getCurrentItem() == homeBuilder.appListPage) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                return;
            case 3:
                if (viewPager.getCurrentItem() == homeBuilder.appListPage) {
                    // A swipe down reuses the same collapse that follows an app launch.
                    handleSectionClick();
                }
                return;
            case 5:
                AppUtils.openRightScreen();
                return;
            default:
        }
    }

    /**
     * Asks for access to the device's music, which the song list reads (READ_MEDIA_AUDIO, below
     * API 33 READ_EXTERNAL_STORAGE), when it is not granted yet.
     */
    public void requestAudioAccess() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Below API 23 permissions are granted at install, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {permission}, AUDIO_REQUEST);
        }
    }

    /** Once audio access is granted, the song list loads the songs and shows them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was cancelled.
        if (requestCode == AUDIO_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            homeBuilder.bindings.musicPlayerView.openSongList();
        }
    }

    /** Follows an app launch from the drawer: the dock panel closes again. */
    public void handleSectionClick() {
        if (slidingPanel != null) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
}
