/*
 * Builds the launcher's home screen in code and keeps references to the views and animations it
 * creates in public fields. The constructor writes fixed icon-pack and icon-colour preferences.
 * buildMainLayout fills the sliding-panel content with tab buttons and builds a visible main layer
 * (dial, clock, battery, storage bar, song panel, app arc) and a hidden weather layer. It then
 * appends the hidden music panel that buildMusicPanel returns, and createIconConfig supplies the
 * settings for each app slot. Sizes and offsets come from Launcher.instance's screen width, height
 * and unit, and TabClickListener and BrightnessClickListener objects are created with this builder
 * and an integer code, which links the shared fields to click handling.
 */
package app.home;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.AppUtils;
import core.LayoutConfig;
import common.PreferenceStore;
import core.WidgetRegistry;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;
import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboard;
import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboardView1;
import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;
import java.util.List;

import app.shape.OutlineShapeView;
import app.widget.AnalogClockView;
import app.widget.ArrowView;
import app.widget.BadgeView;
import app.widget.BatteryView;
import app.widget.BrightnessDialView;
import app.widget.CircleLabelView;
import app.widget.HexLabelView;
import app.widget.PathOutlineView;
import app.widget.QuickToggleView;
import app.widget.RefreshButtonView;
import widget.RingBackgroundView;
import app.widget.RingIndicatorView;
import app.widget.SongListView;
import app.widget.StorageBarView;
import app.widget.TemperatureGauge;
import app.widget.TemperatureGaugeView;
import app.widget.TemperatureRangeView;
import app.widget.TimeView;
import app.widget.WeekRingView;
import button.IconButtonView;
import bars.AnimatedBarView;
import progress.ProgressBarView;
import app.settings.AppSettings;
import theme.ThemeConstants;
import util.NumberUtil;

/**
 * Has no static fields: every view reference and animation is an instance field, so a later
 * buildMainLayout call on the same builder overwrites the references left by the earlier call.
 */
public final class HomeLayoutBuilder {

    /**
     * Typed as Context and Activity, although the constructor takes Launcher for both, so the two
     * may be the same object; context creates every view, and activity supplies the Window handed
     * to the brightness listeners.
     */
    public final Context context;
    public final Activity activity;
    /**
     * Written by the constructor and read for the animation flag, the shuffle state and the repeat
     * state; it is also passed to every view that is registered through registerPrefWidget.
     */
    public final PreferenceStore prefs;

    public final String appListType = "THEME_APP_LIST_TYPE_DOCK";
    public final int dockColumns = 3;
    public final int dockRows = 1;
    public final int dockSpacing = 1;
    public final int dockPadding = 5;
    public final int dockMargin = 2;

    public final String fontPath = "fonts/Alata-Regular.ttf";
    public final String accentColor = "1BA1E2";
    public final String textColor = "FFFFFF";
    public final int iconSize = 88;
    /**
     * Not final: it is set from AppSettings.getBrightness during buildMainLayout, and the dial
     * formula there divides it by 255, so 255 yields an 80 degree sweep and 0 yields none.
     */
    public int brightness;

    /**
     * Marker for an absent value: it fills calendarPage and the tintColor of every LayoutConfig
     * that createIconConfig returns.
     */
    public final int unsetValue = -1;
    // Pager positions: 0 quotes, 1 home with the dock, 2 notes; there is no calendar page.
    public final int pageCount = 3;
    public final int appListPage = 1;
    public final int notesPage = 2;
    /**
     * Being -1, it cannot equal any of the pager positions 0 to 2.
     */
    public final int calendarPage = unsetValue;
    /**
     * Assigned at the end of buildMainLayout from the zoom_out animation resource and started on
     * mainLayer there.
     */
    public Animation zoomOutAnim;

    public RelativeLayout rootLayout;
    /**
     * Refers to the same view as the layout passed to buildMainLayout; the arrow and tab buttons
     * are added through this field, while the layout's size and background are set through the
     * parameter.
     */
    public RelativeLayout contentLayout;

    public RelativeLayout mainLayer;
    public RelativeLayout iconRow;
    /**
     * Holds four outline shapes and the quick-toggle view and is rotated 180 degrees;
     * panelScaleAnim is started on it.
     */
    public RelativeLayout songPanel;
    public RelativeLayout dialRoot;
    /**
     * The half-dial is also a ViewGroup: the plus and minus circles are added to it as children 0
     * and 1.
     */
    public BrightnessDialView dialView;

    /**
     * Holds the weather widgets (a centred gauge, two unit labels, two offset rings, the animated
     * bars and the refresh button) and is created GONE.
     */
    public RelativeLayout weatherLayer;
    /**
     * Also created GONE; it is the last child added to the root, so when shown it draws above both
     * other layers.
     */
    public RelativeLayout musicPanel;
    public TemperatureRangeView temperatureRanges;
    public TemperatureGauge temperatureGauge;
    /**
     * topIcon sits up and to the left of the music panel's centre and bottomIcon below it;
     * buildMusicPanel derives both offsets from the screen height.
     */
    public RingIndicatorView topIcon;
    public RingIndicatorView bottomIcon;

    public PageBindings bindings;

    /**
     * The three tab buttons in the sliding panel: leftIcon is w/8 square, the other two w/10, and
     * the left, home and right buttons get TabClickListener codes 5, 6 and 4.
     */
    public IconButtonView leftIcon;
    public IconButtonView homeButton;
    public IconButtonView rightIcon;

    /**
     * All seven animations scale from 0 to 1 on both axes, linearly over 300 ms after a 200 ms
     * delay; they differ only in pivot, given in pixels from the animated view's top-left corner.
     */
    public ScaleAnimation panelScaleAnim;
    public ScaleAnimation shortcutScaleAnim;
    public ScaleAnimation dialScaleAnim;
    public ScaleAnimation rangesScaleAnim;
    public ScaleAnimation gaugeScaleAnim;
    public ScaleAnimation topIconScaleAnim;
    public ScaleAnimation bottomIconScaleAnim;

    public CustomKeyboard keyboard;

    public final int smallGap = 15;
    public final int mediumGap = 20;
    public final int fullSize = 100;
    public final int fullHeight = 100;
    public final int barSize = 55;
    public final int buttonSize = 55;

    public final int maxSize = 100;
    public final int strokeWidth = 1;
    public final String accentHex = "1BA1E2";
    /**
     * Read from Launcher.instance before any other field is set, so Launcher.instance must already
     * exist when a builder is created.
     */
    public final String themeColor;
    public final int lineWidth = 2;

    public final String[] colorOptions = {"00000000", "ffffff", "1BA1E2"};
    public final String[][] colorPairs = {{"00000000", "ff0000"}};

    public final float alphaStep = 0.1f;

    /**
     * Records the theme key and the three collaborators, then writes six fixed preferences: the
     * app name, the icon pack name, two colour-set flags and ffffff for both icon colours. These
     * writes happen on every construction and replace whatever was stored under those keys.
     */
    public HomeLayoutBuilder(Launcher context, Launcher activity, PreferenceStore prefs) {
        this.themeColor = Launcher.instance.getThemeKey();
        this.context = context;
        this.activity = activity;
        this.prefs = prefs;

        String theme = ThemeConstants.currentTheme;
        prefs.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        prefs.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        prefs.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        prefs.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        prefs.putColor(R.string.pref_key__white_icon_color, "ffffff");
        prefs.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    /**
     * Builds the whole home screen and returns a new root layout. The passed layout becomes the
     * sliding-panel content and receives the arrow, quote, notes and tab buttons. The root gets
     * two layers: the visible main layer (clock, dial, battery, storage, song panel and app row)
     * and the hidden music layer and music panel. The layout argument is dereferenced directly
     * further down, so callers must pass a non-null layout. bindings must also be set
     * beforehand, because buildMusicPanel reads bindings.musicPlayerView.
     */
    public final RelativeLayout buildMainLayout(RelativeLayout layout) {

        // A new root on every call, as wide as the screen and matching its parent's height; the
        // field keeps only the newest tree.
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // Once this is set, contentLayout and layout are the same view, so views added to
        // contentLayout land in the layout whose size and background are set just below.
        if (layout != null) {
            contentLayout = layout;
        }
        // Both keyboard views take the accent colour before any other view is built.
        CustomKeyboardView1.setColor(Launcher.instance.getAccentColor());
        CustomKeyboardView2.setColor(Launcher.instance.getAccentColor());

        final int w = Launcher.instance.screenWidth;
        final int h = Launcher.instance.screenHeight;
        // u is the launcher's unit value; most small offsets and paddings below are multiples of
        // it, while sizes are fractions of w and h.
        final int u = Launcher.instance.unit;
        final String colorHex = Launcher.instance.getAccentColor();
        final Typeface fontTypeface = Launcher.instance.getTypeface();

        // The strip is 10% of the screen height, 192 px on a 1920 px screen; the same expression
        // sizes the sliding panel and the arrow view, so all three need to change together.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Launcher.instance.screenHeight * 10 / 100));
        // Prefixing "#00" makes an eight-digit ARGB string with alpha zero, so this background is
        // fully transparent; Color.parseColor throws IllegalArgumentException unless the accent is
        // six hex digits without a '#'.
        layout.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getAccentColor()));
        Launcher.instance.slidingPanel.setPanelHeight(Launcher.instance.screenHeight * 10 / 100);
        Launcher.instance.slidingPanel.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getAccentColor()));

        ArrowView arrowView = new ArrowView(context, colorHex, w, Launcher.instance.screenHeight * 10 / 100);
        arrowView.setLayoutParams(new RelativeLayout.LayoutParams(w, Launcher.instance.screenHeight * 10 / 100));
        arrowView.setBackgroundColor(Color.TRANSPARENT);
        // registerWidget adds the view to the shared Launcher.widgetRegistry. Most widgets below
        // are registered this way; a few go into dedicated registry fields instead: weekRingView,
        // timeView, brightnessDialView, batteryView, storageBarView and quickToggleView.
        Launcher.widgetRegistry.registerWidget(arrowView);
        contentLayout.addView(arrowView);

        // imageSize is a tenth of the width, 108 px on a 1080 px screen, and sizes the quotes,
        // notes, right and home buttons.
        int imageSize = w / 10;

        ImageView quotesIcon = new ImageView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imageSize, imageSize);
        quotesIcon.setLayoutParams(params1);
        // The rule is added after setLayoutParams and still takes effect, because the view keeps
        // this same params object and RelativeLayout reads the rules at layout time; this order
        // recurs throughout.
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        quotesIcon.setImageResource(R.drawable.quotes);
        // setX and setY run before the first layout, while the view's left and top are still zero,
        // so they act as translations added to the position the rules produce: here 3u from the
        // left edge and 2u below the vertical centre.
        quotesIcon.setX(3 * u);
        quotesIcon.setY(2 * u);
        contentLayout.addView(quotesIcon);
        // Each TabClickListener gets this builder and an integer code. In this method the codes
        // are 0 refresh, 1 settings, 2 quotes, 3 notes, 4 right button, 5 left button and 6 home,
        // and each code is used once.
        quotesIcon.setOnClickListener(new TabClickListener(this, 2));

        ImageView notesIcon = new ImageView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imageSize, imageSize);
        notesIcon.setLayoutParams(params2);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        notesIcon.setImageResource(R.drawable.notes);
        // Mirrors quotesIcon across the screen: it sits 3 units from the right edge, just as
        // quotesIcon sits 3 units from the left.
        notesIcon.setX(w - 3 * u - imageSize);
        notesIcon.setY(2 * u);
        contentLayout.addView(notesIcon);
        notesIcon.setOnClickListener(new TabClickListener(this, 3));


        // size is an eighth of the width (135 px at 1080), larger than imageSize, so leftIcon is
        // the largest tab button; size is reused for the unit labels and the width of the app row.
        int size = w / 8;
        leftIcon = new IconButtonView(size, size, IconButtonView.TYPE_MUSIC, context, "FFFFFF");
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(size, size);
        leftIcon.setLayoutParams(leftParams);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Left edge at a quarter of the width, 270 px at 1080.
        leftIcon.setX(w / 4);
        leftIcon.setY(2 * u);
        leftIcon.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(leftIcon);
        contentLayout.addView(leftIcon);

        // Right Icon
        rightIcon = new IconButtonView(imageSize, imageSize, IconButtonView.TYPE_WEATHER, context, "FFFFFF");
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        rightIcon.setLayoutParams(rightParams);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Puts the right edge at three quarters of the width: 1080 - 270 - 108 = 702, so the right
        // edge is at 810.
        rightIcon.setX(w - w / 4 - imageSize);
        rightIcon.setY(2 * u);
        rightIcon.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(rightIcon);
        contentLayout.addView(rightIcon);

        homeButton = new IconButtonView(imageSize, imageSize, IconButtonView.TYPE_HOME, context, colorHex);
        RelativeLayout.LayoutParams homeButtonParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        homeButton.setLayoutParams(homeButtonParams);
        // CENTER_IN_PARENT centres the button; since setX(0) is only a zero translation at this
        // point, the button stays horizontally centred and setY moves it down by 2u.
        homeButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        homeButton.setX(0);
        homeButton.setY(2 * u);
        homeButton.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(homeButton);
        contentLayout.addView(homeButton);

        rightIcon.setOnClickListener(new TabClickListener(this, 4));
        leftIcon.setOnClickListener(new TabClickListener(this, 5));
        homeButton.setOnClickListener(new TabClickListener(this, 6));

        // A full-size transparent container added to the root first, so it is lowest in z-order.
        RelativeLayout dimOverlay = new RelativeLayout(context);
        dimOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dimOverlay.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(dimOverlay);

        mainLayer = new RelativeLayout(context);
        // Sized w by h in pixels rather than MATCH_PARENT, so its centred children use the screen
        // size read from Launcher.instance.
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(w, h);
        mainLayer.setLayoutParams(mainParams);
        mainLayer.setBackgroundColor(Color.TRANSPARENT);
        mainLayer.setVisibility(View.VISIBLE);

        int half = w / 2;
        // Diameter of the dial area, half plus a third of the width: 540 + 360 = 900 px at 1080.
        int centerCircleSize = half + w / 3;

        dialRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams dialRootParams = new RelativeLayout.LayoutParams(centerCircleSize, centerCircleSize);
        dialRoot.setLayoutParams(dialRootParams);
        dialRootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialRoot.setBackgroundColor(Color.TRANSPARENT);
        // dialRoot is centred in mainLayer and moved down 2u, and its children (week ring, badges,
        // time) move with it; the clock and the brightness dial are added to mainLayer directly
        // and do not take this offset.
        dialRoot.setY(2 * u);

        // Covers the top half of the dial box, 900 by 450 px in the example; it goes into a
        // registry field instead of being registered.
        WeekRingView weekRing = new WeekRingView(context, colorHex, centerCircleSize, centerCircleSize / 2, fontTypeface);
        weekRing.setLayoutParams(new RelativeLayout.LayoutParams(centerCircleSize, centerCircleSize / 2));
        weekRing.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.weekRingView = weekRing;
        dialRoot.addView(weekRing);

        // A square half the dial diameter (450 px), centred in mainLayer itself rather than in
        // dialRoot.
        AnalogClockView clock = new AnalogClockView(centerCircleSize / 2, centerCircleSize / 2, context, fontTypeface, colorHex);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(centerCircleSize / 2, centerCircleSize / 2);
        clock.setLayoutParams(clockParams);
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clock.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(clock);
        mainLayer.addView(clock);

        // Badge type 0 on the left inner side of the dial box, 4u in from its left edge and
        // vertically centred; its partner below is aligned right and pulled in by u.
        BadgeView left = new BadgeView(w / 5, w / 13, 0, context, colorHex);
        RelativeLayout.LayoutParams leftParams1 = new RelativeLayout.LayoutParams(w / 4, w / 15);
        left.setLayoutParams(leftParams1);
        leftParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        left.setX(4 * u);
        left.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(left);
        dialRoot.addView(left);

        BadgeView right = new BadgeView(w / 5, w / 13, 0, context, colorHex);
        RelativeLayout.LayoutParams rightRLParams = new RelativeLayout.LayoutParams(w / 4, w / 15);
        right.setLayoutParams(rightRLParams);
        rightRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightRLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right.setX(-u);
        right.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(right);
        dialRoot.addView(right);

        // 82% of the dial diameter wide (738 px at 900) and w/15 high, centred across the dial
        // between the two badges.
        TimeView text = new TimeView(centerCircleSize * 82 / 100, w / 15, context, fontTypeface);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(centerCircleSize * 82 / 100, w / 15);
        text.setLayoutParams(textParams);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Same alpha-zero accent background as the sliding panel.
        text.setBackgroundColor(Color.parseColor("#00" + colorHex));
        Launcher.widgetRegistry.timeView = text;
        dialRoot.addView(text);

        mainLayer.addView(dialRoot);

        // Constructed with height centerCircleSize / 2 but laid out at a third of it (450 vs 300
        // px), centred in mainLayer and then lifted by a sixth of the screen height, 320 px at
        // 1920.
        dialView = new BrightnessDialView(centerCircleSize, centerCircleSize / 2, context, fontTypeface, colorHex);
        RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(centerCircleSize, centerCircleSize / 3);
        dialView.setLayoutParams(dialParams);
        dialParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.brightnessDialView = dialView;
        dialView.setY(-h / 6f);

        int centerX = centerCircleSize / 2;
        int centerY = centerCircleSize / 4;
        // Worked for a 900 px diameter: centerX 450, centerY 225, radius 225 - (900 / 60) * 3 =
        // 225 - 45 = 180; the integer division by 60 happens before the multiply.
        int radius = centerCircleSize / 4 - centerCircleSize / 60 * 3;

        // 2π radians, so the cosine below is 1 and the sine is effectively 0.
        double offsetAngle = Math.PI * 2;

        // Brightness "+" and "-" buttons are placed on the arc of the dial
        float rightPlusX = centerX + (float) Math.cos(offsetAngle) * radius;
        // The plus point is therefore (centerX + radius, centerY), (630, 225) in the example; the
        // circle is then placed 6u right of it and 4u above it.
        float rightPlusY = centerY + (float) Math.sin(offsetAngle) * radius;

        // The current system brightness is cached in brightness before the listeners are
        // created. The listeners receive this builder and can read the cached value through it.
        brightness = AppSettings.getBrightness(context);
        // The dial shows it from the start, as BrightnessClickListener does after each step.
        dialView.sweepAngle = brightness / 255.0F * 100.0F / 100.0F * 80.0F;
        // Worked sweep: brightness 255 gives 255 / 255 * 80 = 80 and 128 gives about 40.2, since
        // the * 100 / 100 pair cancels. The resolver and window created here go to both brightness
        // listeners, mode 0 for the plus icon and mode 1 for the minus icon.
        final ContentResolver cResolver = context.getContentResolver();
        final Window window = activity.getWindow();
        // Circle diameter is a twelfth of the dial, 75 px at 900.
        CircleLabelView mPlusCircle = new CircleLabelView(context, colorHex, centerCircleSize / 12, centerCircleSize / 12);
        mPlusCircle.setLayoutParams(new RelativeLayout.LayoutParams(centerCircleSize / 12, centerCircleSize / 12));
        mPlusCircle.setBackgroundColor(Color.TRANSPARENT);

        mPlusCircle.setX(rightPlusX + u * 6);
        mPlusCircle.setY(rightPlusY - 4 * u);
        Launcher.widgetRegistry.registerWidget(mPlusCircle);

        ImageView mPlusIcon = new ImageView(context);
        RelativeLayout.LayoutParams mPlusParams = new RelativeLayout.LayoutParams(centerCircleSize / 12, centerCircleSize / 12);
        mPlusIcon.setLayoutParams(mPlusParams);
        mPlusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Padding of u on each side shrinks the drawable inside its 75 px box.
        mPlusIcon.setPadding(u, u, u, u);
        mPlusIcon.setImageResource(R.drawable.plus_white);
        mPlusCircle.addView(mPlusIcon);

        // The listener is on the icon, which fills the circle, not on the circle itself.
        mPlusIcon.setOnClickListener(new BrightnessClickListener(this, cResolver, window, 0));

        // Index 0 here and index 1 for the minus circle fix the order of the two children inside
        // the dial.
        dialView.addView(mPlusCircle, 0);

        // The minus point uses an angle of 3.4907 rad, about 200 degrees: with radius 180 and
        // centre (450, 225) it lands near (281 - 11u, 163), and the circle is then raised by a
        // further u.
        float minusX = (float) Math.cos(3.490658503988659) * radius - u * 11 + centerX;
        float minusY = centerY + (float) Math.sin(3.490658503988659) * radius;

        brightness = AppSettings.getBrightness(context);
        CircleLabelView minusCircle = new CircleLabelView(context, colorHex, centerCircleSize / 12, centerCircleSize / 12);
        minusCircle.setLayoutParams(new RelativeLayout.LayoutParams(centerCircleSize / 12, centerCircleSize / 12));
        minusCircle.setBackgroundColor(Color.TRANSPARENT);

        minusCircle.setX(minusX);
        minusCircle.setY(minusY - u);
        Launcher.widgetRegistry.registerWidget(minusCircle);

        ImageView minusIcon = new ImageView(context);
        RelativeLayout.LayoutParams minusIconParams = new RelativeLayout.LayoutParams(centerCircleSize / 12, centerCircleSize / 12);
        minusIcon.setLayoutParams(minusIconParams);
        minusIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        minusIcon.setImageResource(R.drawable.minus_white);
        minusIcon.setPadding(u, u, u, u);
        minusCircle.addView(minusIcon);

        minusIcon.setOnClickListener(new BrightnessClickListener(this, cResolver, window, 1));

        dialView.addView(minusCircle, 1);

        mainLayer.addView(dialView);

        // The battery view has no layout rule, so it sits at mainLayer's top-left, w/2 by w/5 (540
        // by 216 px); its type 1 outline child is w/6 square and vertically centred inside it.
        BatteryView selection = new BatteryView(w / 2, w / 5, context, fontTypeface, colorHex);
        selection.setLayoutParams(new RelativeLayout.LayoutParams(w / 2, w / 5));
        selection.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.batteryView = selection;

        OutlineShapeView icon = new OutlineShapeView(w / 6, w / 6, 1, context, colorHex);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(w / 6, w / 6);
        icon.setLayoutParams(iconParams);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(icon);
        selection.addView(icon);

        mainLayer.addView(selection);


        // Row geometry at 1080 by 1920: iconAreaWidth 1080 - 135 = 945, waveStep 945 / 6 = 157,
        // row height 157 * 3 / 2 = 235; the row is aligned to mainLayer's bottom and lifted by
        // h/20, 96 px.
        int iconAreaWidth = w - size;
        int rowY = -h / 20;
        int waveStep = iconAreaWidth / 6;

        iconRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                iconAreaWidth, waveStep * 3 / 2);
        iconRow.setLayoutParams(rowParams);
        rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconRow.setY(rowY);
        iconRow.setBackgroundColor(Color.TRANSPARENT);

        // Badge type 2 spanning three quarters of the row (945 - 236 = 709 px) and one waveStep
        // high, centred and 2u down; the app icons and the settings button are added over it
        // later.
        BadgeView timeWidget = new BadgeView(iconAreaWidth - iconAreaWidth / 4, waveStep, 2, context, colorHex);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(iconAreaWidth - iconAreaWidth / 4, waveStep);
        timeWidget.setLayoutParams(timeParams);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeWidget.setY(2 * u);
        timeWidget.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(timeWidget);
        iconRow.addView(timeWidget);

        mainLayer.addView(iconRow);

        // positionBar = 540 + 135 = 675 px, the width of the storage bar, which is right-aligned
        // at mainLayer's top and w/3 high.
        int positionBar = (w / 2) + (w / 8);

        StorageBarView storageBar = new StorageBarView(context, colorHex, positionBar, imageSize, positionBar, w / 3, fontTypeface);
        RelativeLayout.LayoutParams storageParams = new RelativeLayout.LayoutParams(positionBar, w / 3);
        storageBar.setLayoutParams(storageParams);
        storageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Alpha 00 makes this colour fully transparent whatever its RGB part; the same holds for
        // the quick-toggle background below.
        storageBar.setBackgroundColor(Color.parseColor("#009F2ED0"));
        Launcher.widgetRegistry.storageBarView = storageBar;
        mainLayer.addView(storageBar);

        // corner = w - w/6 = 900 px; the panel is corner/2 + corner/10 = 540 px wide and corner/5
        // = 180 px high, centred and moved down by corner/2 - 5u.
        int corner = w - w / 6;
        songPanel = new RelativeLayout(context);
        int panelWidth = corner / 2 + corner / 10;
        RelativeLayout.LayoutParams panelParams =
                new RelativeLayout.LayoutParams(panelWidth, corner / 5);
        songPanel.setLayoutParams(panelParams);
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songPanel.setY(corner / 2 - 5 * u);
        // Turning the panel 180 degrees swaps its edges on screen, so the shape aligned
        // bottom-right shows at the top-left; each child is also turned 180 degrees, which cancels
        // the panel's turn and keeps its drawing upright.
        songPanel.setRotation(180);

        // Each outline shape is corner/8 square, 112 px; in the panel's own frame the two centre
        // shapes sit either side of centre by corner/2/8 + u, 56 + u px, and are raised by u.
        int s = corner / 8;
        OutlineShapeView bottomRightShape = new OutlineShapeView(s, s, 0, context, colorHex);
        RelativeLayout.LayoutParams bottomRightParams = new RelativeLayout.LayoutParams(s, s);
        bottomRightShape.setLayoutParams(bottomRightParams);
        bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightShape.setBackgroundColor(Color.TRANSPARENT);

        songPanel.addView(bottomRightShape);
        Launcher.widgetRegistry.registerWidget(bottomRightShape);
        bottomRightShape.setRotation(180);

        OutlineShapeView centerRightShape = new OutlineShapeView(s, s, 0, context, colorHex);
        RelativeLayout.LayoutParams centerRightParams = new RelativeLayout.LayoutParams(s, s);
        centerRightShape.setLayoutParams(centerRightParams);
        centerRightParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerRightShape.setX(corner / 2 / 8 + u);
        centerRightShape.setY(-u);
        centerRightShape.setBackgroundColor(Color.TRANSPARENT);

        songPanel.addView(centerRightShape);
        Launcher.widgetRegistry.registerWidget(centerRightShape);
        centerRightShape.setRotation(180);

        OutlineShapeView centerLeftShape = new OutlineShapeView(s, s, 0, context, colorHex);
        RelativeLayout.LayoutParams centerLeftParams = new RelativeLayout.LayoutParams(s, s);
        centerLeftShape.setLayoutParams(centerLeftParams);
        centerLeftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLeftShape.setX(-corner / 2 / 8 - u);
        centerLeftShape.setY(-u);
        centerLeftShape.setBackgroundColor(Color.TRANSPARENT);

        songPanel.addView(centerLeftShape);
        Launcher.widgetRegistry.registerWidget(centerLeftShape);
        centerLeftShape.setRotation(180);

        OutlineShapeView bottomLeftShape = new OutlineShapeView(s, s, 0, context, colorHex);
        RelativeLayout.LayoutParams bottomLeftParams = new RelativeLayout.LayoutParams(s, s);
        bottomLeftShape.setLayoutParams(bottomLeftParams);
        bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLeftShape.setBackgroundColor(Color.TRANSPARENT);

        songPanel.addView(bottomLeftShape);
        Launcher.widgetRegistry.registerWidget(bottomLeftShape);
        bottomLeftShape.setRotation(180);


        // Same size as the panel and centred, so it covers the four shapes; added last, it draws
        // over them.
        QuickToggleView lineImage = new QuickToggleView(context, colorHex, corner / 2 + corner / 10, corner / 5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(corner / 2 + corner / 10, corner / 5);
        lineImage.setLayoutParams(lineParams);
        lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lineImage.setBackgroundColor(Color.parseColor("#002ED075"));
        lineImage.setRotation(180);
        Launcher.widgetRegistry.quickToggleView = lineImage;
        songPanel.addView(lineImage);

        mainLayer.addView(songPanel);

        // mainLayer is nested inside dimOverlay, which was added to the root earlier. It therefore
        // draws beneath weatherLayer and musicPanel, which are added to the root afterwards.
        dimOverlay.addView(mainLayer);

        // Created at w by h in pixels and left GONE.
        weatherLayer = new RelativeLayout(context);
        RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(w, h);
        weatherLayer.setLayoutParams(musicParams);
        weatherLayer.setBackgroundColor(Color.TRANSPARENT);
        weatherLayer.setVisibility(View.GONE);

        // Every view constructed with prefs is registered through registerPrefWidget instead of
        // registerWidget. The gauge is 40% of the screen height square, 768 px at 1920, and
        // centred.
        TemperatureGaugeView gaugeView = new TemperatureGaugeView(context, colorHex, h * 40 / 100, h * 40 / 100, fontTypeface, prefs);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(h * 40 / 100, h * 40 / 100);
        gaugeView.setLayoutParams(ringParams);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gaugeView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(gaugeView);
        weatherLayer.addView(gaugeView);

        // Two labels with the texts "C" and "F", each w/8 square: "C" sits w/10 above centre and
        // imageSize from the left, "F" sits w/9 below centre and a further 2u to the right.
        HexLabelView rating = new HexLabelView(context, colorHex, size, size, fontTypeface, "C", prefs);
        RelativeLayout.LayoutParams ratingParams = new RelativeLayout.LayoutParams(size, size);
        rating.setLayoutParams(ratingParams);
        ratingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rating.setY(-w / 10);
        rating.setX(imageSize);
        rating.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(rating);
        weatherLayer.addView(rating);

        HexLabelView check = new HexLabelView(context, colorHex, size, size, fontTypeface, "F", prefs);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(size, size);
        check.setLayoutParams(checkParams);
        checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
        check.setY(w / 9);
        check.setX(2 * u + imageSize);
        check.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(check);
        weatherLayer.addView(check);

        temperatureRanges = new TemperatureRangeView(context, colorHex, h * 27 / 100, h * 27 / 100, fontTypeface, prefs);
        RelativeLayout.LayoutParams centerRingParams = new RelativeLayout.LayoutParams(h * 27 / 100, h * 27 / 100);
        temperatureRanges.setLayoutParams(centerRingParams);
        centerRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This view is centred and then moved up and left by half its size, so its centre lands on
        // the parent's centre point. temperatureGauge is moved the opposite way by half its own size.
        temperatureRanges.setX(-(h * 27 / 100) / 2f);
        temperatureRanges.setY(-(h * 27 / 100) / 2f);
        temperatureRanges.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(temperatureRanges);
        weatherLayer.addView(temperatureRanges);

        temperatureGauge = new TemperatureGauge(context, colorHex, h * 30 / 100, h * 30 / 100, fontTypeface, prefs);
        RelativeLayout.LayoutParams outerRingParams = new RelativeLayout.LayoutParams(h * 30 / 100, h * 30 / 100);
        temperatureGauge.setLayoutParams(outerRingParams);
        outerRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Worked at 1920: this view is 576 px, so it moves 288 px right and down, while the 518 px
        // ranges view moved 259 px left and up.
        temperatureGauge.setX((h * 30 / 100) / 2f);
        temperatureGauge.setY((h * 30 / 100) / 2f);
        temperatureGauge.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(temperatureGauge);
        weatherLayer.addView(temperatureGauge);

        // barWidth = 540 - 72 = 468 px. The progress bar is constructed with barWidth twice but
        // laid out barWidth by w/4, centred vertically, then moved u right and w/2 down.
        final int barWidth = w / 2 - w / 15;

        ProgressBarView progressBar = new ProgressBarView(context, barWidth, barWidth, colorHex);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(barWidth, w / 4);
        progressBar.setLayoutParams(progressParams);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setY(w / 2);
        progressBar.setX(u);
        Launcher.widgetRegistry.registerWidget(progressBar);

        // Defaults to true when the preference is absent; both animated bars receive the same
        // flag.
        final boolean animationEnabled = prefs.getBoolean(R.string.pref_key__animation_status, true);

        AnimatedBarView bar1 = new AnimatedBarView(context, barWidth, barWidth, animationEnabled, barWidth, AnimatedBarView.KIND_SCANNER);
        ViewGroup.MarginLayoutParams barParams1 = new RelativeLayout.LayoutParams(barWidth, barWidth);
        bar1.setLayoutParams(barParams1);
        barParams1.setMargins(0, 0, 0, 0);
        bar1.setBackgroundColor(Color.TRANSPARENT);
        progressBar.addView(bar1);
        // animatedBars is created on first use, and each call appends both bars, so the list holds
        // every bar built by every call of this method.
        WidgetRegistry registry = Launcher.widgetRegistry;
        if (registry.animatedBars == null) {
            registry.animatedBars = new ArrayList<>();
        }
        registry.animatedBars.add(bar1);

        // The second bar is barWidth by w/4 and of the levels kind; both bars share the progress
        // bar as parent.
        AnimatedBarView bar2 = new AnimatedBarView(context, barWidth, w / 4, animationEnabled, w / 4, AnimatedBarView.KIND_LEVELS);
        ViewGroup.MarginLayoutParams barParams2 = new RelativeLayout.LayoutParams(barWidth, w / 4);
        bar2.setLayoutParams(barParams2);
        barParams2.setMargins(0, 0, 0, 0);
        bar2.setBackgroundColor(Color.TRANSPARENT);
        progressBar.addView(bar2);
        if (registry.animatedBars == null) {
            registry.animatedBars = new ArrayList<>();
        }
        registry.animatedBars.add(bar2);
        weatherLayer.addView(progressBar);

        // Full width by w/5 at the weather layer's top-left; the outline inside it is w/6 square,
        // vertically centred, and holds the refresh image with u of padding.
        RefreshButtonView refreshButton = new RefreshButtonView(context, colorHex, w / 2, w / 5, w, fontTypeface, prefs);
        refreshButton.setLayoutParams(new RelativeLayout.LayoutParams(w, w / 5));
        refreshButton.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerPrefWidget(refreshButton);

        OutlineShapeView refresh = new OutlineShapeView(w / 6, w / 6, 0, context, colorHex);
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(w / 6, w / 6);
        refresh.setLayoutParams(refreshParams);
        refreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refresh.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(refresh);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(w / 6, w / 6);
        imageView.setLayoutParams(imageParams);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(R.drawable.refresh);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setPadding(u, u, u, u);
        refresh.addView(imageView);

        Animation zoom_in = AnimationUtils.loadAnimation(context, R.anim.clk_wise);
        zoom_in.setRepeatCount(2);

        // The listener is on the outline; the image inside it has no listener of its own.
        refresh.setOnClickListener(new TabClickListener(this, 0));

        refreshButton.addView(refresh);
        weatherLayer.addView(refreshButton);

        rootLayout.addView(weatherLayer);
        // u is passed as the padding argument, and adding the music panel last makes it the
        // top-most child of the root.
        rootLayout.addView(buildMusicPanel(w, h, u, fontTypeface, colorHex));

        // Each slot below first checks AppUtils.hasAppAt, so a slot with no app at its index gets
        // no view.
        List apps = Launcher.instance.appList;

        // appWidth equals iconAreaWidth (945 px) and appSize is a seventh of it, 135 px; the * 100
        // / 100 leaves appIconSize equal to appSize.
        int appWidth = Launcher.instance.screenWidth - (Launcher.instance.screenWidth / 8);
        int appSize = appWidth / 7;
        int appIconSize = (appSize * 100) / 100;
        // One rules array shared by all four configs; createIconConfig stores the reference, so
        // changing the array affects every slot.
        int[] sCenterVertical = new int[]{RelativeLayout.CENTER_VERTICAL};

        final int appPadding = Launcher.instance.unit * 2;

        // The slots form an arc, worked at appSize 135 and appWidth 945: slot 0 at (90, -45), slot
        // 1 at (236, 22), slot 2 at (574, 22), slot 3 at (720, -45). Slots 2 and 3 mirror 1 and 0
        // about the row's centre, so the outer icons sit highest.
        int appX0 = (appSize * 2) / 3;
        int appY0 = -appSize / 3;
        LayoutConfig cfg0 = createIconConfig(appSize, appIconSize, appX0, appY0, sCenterVertical);

        if (AppUtils.hasAppAt(0, apps)) {
            iconRow.addView(AppUtils.createAppView(apps, 0, cfg0, cfg0.tintColor));
        }

        int appX1 = appWidth / 4;
        int appY1 = appSize / 6;
        LayoutConfig cfg1 = createIconConfig(appSize, appIconSize, appX1, appY1, sCenterVertical);

        if (AppUtils.hasAppAt(1, apps)) {
            iconRow.addView(AppUtils.createAppView(apps, 1, cfg1, cfg1.tintColor));
        }

        int appX2 = appWidth - (appX1 + appSize);
        int appY2 = appSize / 6;
        LayoutConfig cfg2 = createIconConfig(appSize, appIconSize, appX2, appY2, sCenterVertical);

        if (AppUtils.hasAppAt(2, apps)) {
            iconRow.addView(AppUtils.createAppView(apps, 2, cfg2, cfg2.tintColor));
        }

        int appX3 = appWidth - (appX0 + appSize);
        int appY3 = appY0;
        LayoutConfig cfg3 = createIconConfig(appSize, appIconSize, appX3, appY3, sCenterVertical);

        if (AppUtils.hasAppAt(3, apps)) {
            iconRow.addView(AppUtils.createAppView(apps, 3, cfg3, cfg3.tintColor));
        }


        // The settings button fills the middle of the arc: x = 472 - 67 = 405, y = 45, lower than
        // every app slot.
        int settingsX = appWidth / 2 - appSize / 2;
        int settingsY = appSize / 3;
        String iconColor = Launcher.instance.getAccentColor();

        RelativeLayout iconContainer = new RelativeLayout(context);

        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(appSize, appSize);

        iconContainer.setLayoutParams(containerParams);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconContainer.setBackgroundColor(Color.TRANSPARENT);

        iconContainer.setX(settingsX);
        iconContainer.setY(settingsY);

        OutlineShapeView settingsOutline =
                new OutlineShapeView(appSize, appSize, 0, context, iconColor);

        settingsOutline.setLayoutParams(
                new RelativeLayout.LayoutParams(appSize, appSize));

        settingsOutline.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(settingsOutline);
        iconContainer.addView(settingsOutline);

        ImageView settingsIcon = new ImageView(context);
        settingsIcon.setImageResource(R.drawable.settings);

        RelativeLayout.LayoutParams settingsIconParams =
                new RelativeLayout.LayoutParams(appSize, appSize);

        settingsIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsIcon.setLayoutParams(settingsIconParams);
        // Padding of 2u on each side keeps the settings image inside its outline.
        settingsIcon.setPadding(appPadding, appPadding, appPadding, appPadding);
        settingsIcon.setBackgroundColor(Color.TRANSPARENT);

        settingsOutline.addView(settingsIcon);

        // Code 1 goes on the container, which holds both the outline and the image.
        iconContainer.setOnClickListener(new TabClickListener(this, 1));

        iconRow.addView(iconContainer);

        // panelWidth / 2 is integer division before widening to float, 270 px; pivotY = 180 - 5u
        // lies near the panel's bottom, so the song panel grows from that point.
        float pivotX = panelWidth / 2;
        float pivotY = corner / 5 - 5 * u;
        panelScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, pivotX, pivotY);
        panelScaleAnim.setInterpolator(new LinearInterpolator());
        panelScaleAnim.setDuration(300);
        panelScaleAnim.setStartOffset(200);
        songPanel.startAnimation(panelScaleAnim);

        // Integer division gives 472 for the pivot x; the pivot y is h/3 - 2u above the row's top
        // (about 640 px up at 1920), so the row grows in from a point above it.
        float centerX2 = iconAreaWidth / 2;
        float y = -h / 3 + u * 2;
        shortcutScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, centerX2, y);
        shortcutScaleAnim.setInterpolator(new LinearInterpolator());
        shortcutScaleAnim.setDuration(300);
        shortcutScaleAnim.setStartOffset(200);
        iconRow.startAnimation(shortcutScaleAnim);

        // Pivot (450, 225) in the example, the centre of the dial's top half.
        dialScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, centerX, centerY);
        dialScaleAnim.setInterpolator(new LinearInterpolator());
        dialScaleAnim.setDuration(300);
        dialScaleAnim.setStartOffset(200);
        dialView.startAnimation(dialScaleAnim);

        // The animations of the weather gauges and the music panel's ring icons are configured
        // here but not started in this method; TabClickListener starts them.
        float centerX3 = w / 2;
        float centerY2 = w / 4;
        rangesScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, centerX3, centerY2);
        rangesScaleAnim.setInterpolator(new LinearInterpolator());
        rangesScaleAnim.setDuration(300);
        rangesScaleAnim.setStartOffset(200);

        // centerX4 = (108 + 540) / 2 = 324 px. The gauge animation pivots at (0, 324), the
        // bottom-ring one at (540, 324), and the ranges and top-ring ones share (540, 270).
        float centerX4 = (imageSize + half) / 2;
        float centerY3 = centerX4;
        gaugeScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, 0, centerX4);
        gaugeScaleAnim.setInterpolator(new LinearInterpolator());
        gaugeScaleAnim.setDuration(300);
        gaugeScaleAnim.setStartOffset(200);

        topIconScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, centerX3, centerY2);
        topIconScaleAnim.setInterpolator(new LinearInterpolator());
        topIconScaleAnim.setDuration(300);
        topIconScaleAnim.setStartOffset(200);

        bottomIconScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, centerX3, centerY3);
        bottomIconScaleAnim.setInterpolator(new LinearInterpolator());
        bottomIconScaleAnim.setDuration(300);
        bottomIconScaleAnim.setStartOffset(200);

        // Loaded and started last, after all of mainLayer's children are in place.
        zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        mainLayer.startAnimation(zoomOutAnim);
        return rootLayout;

    }

    /**
     * Builds the settings for one app slot: w and h are the slot and icon size, x and y the
     * translation, rules the RelativeLayout rules. The icon fills 60% and the slot 95% of the box,
     * labels are off, click and long click are on, and tintColor is unsetValue; typeface, icon
     * mode and label style are read from Launcher.instance on each call.
     */
    public final LayoutConfig createIconConfig(int w, int h, int x, int y, int[] rules) {
        LayoutConfig cfg = new LayoutConfig();
        cfg.width = w;
        cfg.height = h;

        cfg.padding = Launcher.instance.unit;
        cfg.sizePercentX = 95;
        cfg.sizePercentY = 95;
        cfg.iconPercentX = 60;
        cfg.iconPercentY = 60;

        cfg.iconMode = Launcher.instance.getIconMode();
        cfg.iconColor = "FFFFFF";
        cfg.typeface = Launcher.instance.getTypeface();
        cfg.tintColor = unsetValue;
        cfg.labelStyle = Launcher.instance.iconStyle;
        cfg.showLabel = false;

        cfg.x = x;
        cfg.y = y;
        cfg.textPercent = 60;
        cfg.rules = rules;

        cfg.enableClick = true;
        cfg.enableLongClick = true;

        return cfg;
    }


    /**
     * Builds the hidden music screen and restyles the views owned by the MusicPlayerView in
     * bindings.musicPlayerView. Positions are offsets from the panel centre, derived from 90% of the given
     * height. padding here is the launcher unit passed by the caller.
     */
    public final RelativeLayout buildMusicPanel(
            int width,
            int height,
            int padding,
            Typeface typeface,
            String colorHex
    ) {
        // width by height like the weather layer and hidden at creation.
        musicPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams =
                new RelativeLayout.LayoutParams(width, height);
        musicPanel.setLayoutParams(contentParams);
        musicPanel.setBackgroundColor(Color.TRANSPARENT);
        musicPanel.setVisibility(View.GONE);

        RelativeLayout musicBaseLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams baseParams =
                new RelativeLayout.LayoutParams(width, width);
        musicBaseLayout.setLayoutParams(baseParams);
        baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicBaseLayout.setBackgroundColor(Color.TRANSPARENT);

        // ringSize is 40% of the height, 768 px at 1920; the outline ring is centred in a
        // width-square base layout at index 0, beneath anything added to that base later.
        int ringSize = height * 40 / 100;
        RingBackgroundView outlineRing =
                new RingBackgroundView(context, colorHex, ringSize, ringSize);

        RelativeLayout.LayoutParams ringParams =
                new RelativeLayout.LayoutParams(ringSize, ringSize);
        outlineRing.setLayoutParams(ringParams);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        outlineRing.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(outlineRing);

        musicBaseLayout.addView(outlineRing, 0);
        musicPanel.addView(musicBaseLayout);

        int topRingSize = height * 26 / 100;
        // topRingSize is 26% of the height (499 px) and radius is half of it (249); centring and
        // then shifting both axes by -radius puts the ring's bottom-right corner on the panel's
        // centre.
        int radius = topRingSize / 2;

        topIcon = new RingIndicatorView(
                topRingSize, topRingSize, 1, context, colorHex
        );

        RelativeLayout.LayoutParams topParams =
                new RelativeLayout.LayoutParams(topRingSize, topRingSize);
        topIcon.setLayoutParams(topParams);
        topParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topIcon.setX(-radius);
        topIcon.setY(-radius);
        topIcon.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(topIcon);

        musicPanel.addView(topIcon);

        // bigRing is 28% of the height, 537 px; bottomIcon is ringSize wide and bigRing high, and
        // moving it down by half its height puts its top edge on the panel's centre.
        int bigRing = height * 28 / 100;

        bottomIcon = new RingIndicatorView(
                ringSize, bigRing, 0, context, colorHex
        );

        RelativeLayout.LayoutParams bottomParams =
                new RelativeLayout.LayoutParams(ringSize, bigRing);
        bottomIcon.setLayoutParams(bottomParams);
        bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomIcon.setY(bigRing / 2f);
        bottomIcon.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(bottomIcon);

        musicPanel.addView(bottomIcon);

        // Badge type 1, width/2 by width/5, at the panel's top-left with no rule; it holds the
        // action circle and the title.
        BadgeView badgeView =
                new BadgeView(width / 2, width / 5, 1, context, colorHex);

        badgeView.setLayoutParams(
                new RelativeLayout.LayoutParams(width / 2, width / 5)
        );
        badgeView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(badgeView);

        OutlineShapeView actionCircle = new OutlineShapeView(
                width / 6, width / 6, 0, context, colorHex
        );

        RelativeLayout.LayoutParams actionParams =
                new RelativeLayout.LayoutParams(width / 6, width / 6);
        actionCircle.setLayoutParams(actionParams);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionCircle.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(actionCircle);

        badgeView.addView(actionCircle);

        SongListView readOnlyTitle = new SongListView(context);
        readOnlyTitle.text = "";
        readOnlyTitle.typeface = typeface;
        // The title's fields are set only when width/5 or width/8 is non-zero, which means a width
        // of at least 5 px; below that the text stays empty and the paint and path stay unset.
        if (width / 5 != 0 || width / 8 != 0) {
            readOnlyTitle.width = width / 5;
            readOnlyTitle.height = width / 8;
            readOnlyTitle.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            readOnlyTitle.textPaint.setStyle(Paint.Style.FILL);
            readOnlyTitle.textPaint.setColor(Color.WHITE);
            readOnlyTitle.textPaint.setTextAlign(Paint.Align.CENTER);
            // Paint text sizes are in pixels: 28% of width/8, so 135 * 28 / 100 = 37 px at 1080.
            // The text joins the song and list strings with a space and is cut with a trailing
            // ellipsis when too wide.
            readOnlyTitle.textPaint.setTextSize((width / 8) * 28 / 100);
            readOnlyTitle.path = new Path();
            float lineY = width / 8;
            readOnlyTitle.path.moveTo(0.0f, lineY);
            readOnlyTitle.path.lineTo(NumberUtil.scale(width / 5, 15, 100, width / 5), lineY);
            readOnlyTitle.text = (String) TextUtils.ellipsize(
                    readOnlyTitle.getResources().getString(R.string.song)
                            + " " + readOnlyTitle.getResources().getString(R.string.list),
                    readOnlyTitle.textPaint,
                    NumberUtil.scale(width / 5, 18, 100, width / 5),
                    TextUtils.TruncateAt.END);
        }

        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(width / 5, width / 8);
        readOnlyTitle.setLayoutParams(titleParams);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        readOnlyTitle.setGravity(Gravity.CENTER);
        // Centred in the badge, then moved right by one unit.
        readOnlyTitle.setX(padding);

        readOnlyTitle.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(readOnlyTitle);

        badgeView.addView(readOnlyTitle);
        musicPanel.addView(badgeView);

        // Song list area of width/2 + width/8 by width/2 (675 by 540 px), aligned to the panel's
        // right edge.
        SongListView songListView =
                new SongListView(context, colorHex, width / 2 + width / 8, width / 2);

        RelativeLayout.LayoutParams listParams =
                new RelativeLayout.LayoutParams(width / 2 + width / 8, width / 2);
        songListView.setLayoutParams(listParams);
        listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        songListView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(songListView);

        musicPanel.addView(songListView);

        // 90% of the height, 1728 px at 1920; the music control sizes and offsets below are
        // percentages of it.
        int musicParentHeight = height - height * 10 / 100;

        View musicView = bindings.musicPlayerView;
        RelativeLayout.LayoutParams musicViewParams =
                new RelativeLayout.LayoutParams(-1, -1);
        musicViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicView.setLayoutParams(musicViewParams);
        musicView.setBackgroundColor(Color.TRANSPARENT);

        // A View can have only one parent and addView throws IllegalStateException otherwise, so
        // the player view is first removed from any earlier parent, such as a panel built by a
        // previous call.
        if (musicView.getParent() != null) {
            ((ViewGroup) musicView.getParent()).removeView(musicView);
        }
        musicPanel.addView(musicView);

        View musicBase = bindings.musicPlayerView.getMusicBaseView();

        RelativeLayout.LayoutParams baseParams1 =
                new RelativeLayout.LayoutParams(-1, -1);
        baseParams1.addRule(RelativeLayout.CENTER_IN_PARENT);

        musicBase.setLayoutParams(baseParams1);
        musicBase.setBackgroundColor(Color.TRANSPARENT);

        View musicSongListView = bindings.musicPlayerView.getMusicSongListBackView();
        RelativeLayout.LayoutParams songListParams1 =
                new RelativeLayout.LayoutParams(-1, -1);
        songListParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicSongListView.setLayoutParams(songListParams1);

        // Worked at 1728: the shuffle button is 138 px square with offsets x -103 and y -380; Java
        // integer division truncates toward zero, so -10368 / 100 gives -103.
        int shuffleBtnSize = musicParentHeight * 8 / 100;

        int shuffleX = -musicParentHeight * 6 / 100;
        int shuffleY = -musicParentHeight * 22 / 100;

        // Clearing the player's button container first keeps a rebuild from stacking a second set
        // of images; the same clearing precedes each button container below.
        bindings.musicPlayerView.getShuffleButtonView().removeAllViews();

        RelativeLayout shuffleButtonView =
                bindings.musicPlayerView.getShuffleButtonView();

        RelativeLayout.LayoutParams btnParams =
                new RelativeLayout.LayoutParams(shuffleBtnSize, shuffleBtnSize);
        shuffleButtonView.setLayoutParams(btnParams);
        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        shuffleButtonView.setBackgroundColor(Color.TRANSPARENT);
        shuffleButtonView.setX(shuffleX);
        shuffleButtonView.setY(shuffleY);
        shuffleButtonView.setRotation(-17f);

        // An empty transparent child added before the image, so the image draws above it.
        RelativeLayout dummyView = new RelativeLayout(context);
        dummyView.setLayoutParams(
                new RelativeLayout.LayoutParams(shuffleBtnSize, shuffleBtnSize));
        dummyView.setBackgroundColor(Color.TRANSPARENT);
        shuffleButtonView.addView(dummyView);

        ImageView shuffleImg = new ImageView(context);
        RelativeLayout.LayoutParams imgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        shuffleImg.setLayoutParams(imgParams);

        shuffleImg.setImageResource(R.drawable.shuffel_image);
        shuffleImg.setPadding(padding, padding, padding, padding);

        // Accent tint when shuffle is on and white otherwise, as read at build time.
        if (prefs.isShuffleOn()) {
            shuffleImg.setColorFilter(Color.parseColor("#" + colorHex));
        } else {
            shuffleImg.setColorFilter(Color.WHITE);
        }

        shuffleButtonView.addView(shuffleImg);

        // Repeat button: x -259 and y -311 at 1728, the same size as shuffle, turned -40 degrees.
        int repeatX = -musicParentHeight * 15 / 100;
        int repeatY = -musicParentHeight * 18 / 100;

        bindings.musicPlayerView.getRepeatButtonView().removeAllViews();

        RelativeLayout repeatButtonView =
                bindings.musicPlayerView.getRepeatButtonView();

        RelativeLayout.LayoutParams repeatParams =
                new RelativeLayout.LayoutParams(shuffleBtnSize, shuffleBtnSize);
        repeatButtonView.setLayoutParams(repeatParams);
        repeatParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        repeatButtonView.setX(repeatX);
        repeatButtonView.setY(repeatY);
        repeatButtonView.setRotation(-40f);

        RelativeLayout repeatDummy = new RelativeLayout(context);
        repeatDummy.setLayoutParams(
                new RelativeLayout.LayoutParams(shuffleBtnSize, shuffleBtnSize));
        repeatDummy.setBackgroundColor(Color.TRANSPARENT);
        repeatButtonView.addView(repeatDummy);

        ImageView repeatImg = new ImageView(context);
        RelativeLayout.LayoutParams repeatImgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        repeatImg.setLayoutParams(repeatImgParams);

        repeatImg.setImageResource(R.drawable.repeate_image);
        repeatImg.setPadding(
                padding, padding, padding, padding);

        // Read directly from its preference key, defaulting to off when the key is absent.
        boolean repeatStatus =
                prefs
                        .getBoolean(R.string.pref_key__is_repeat_on, false);

        if (repeatStatus) {
            repeatImg.setColorFilter(Color.parseColor("#" + colorHex));
        } else {
            repeatImg.setColorFilter(Color.WHITE);
        }

        repeatButtonView.addView(repeatImg);

        // playRadius is six times musicParentHeight, 10368 at 1728; playSize divides it by 100 to
        // get 103 px, shared by play, previous and next, and playRadius is also the base for the
        // seek bar's y.
        int playRadius = musicParentHeight * 6;
        int playSize = playRadius / 100;

        // Play sits at x -34 and y 432, turned 5 degrees.
        int playX = -musicParentHeight * 2 / 100;
        int playY = musicParentHeight * 25 / 100;

        bindings.musicPlayerView.getPlayButtonView().removeAllViews();

        RelativeLayout playButtonView =
                bindings.musicPlayerView.getPlayButtonView();

        RelativeLayout.LayoutParams playLayoutParams =
                new RelativeLayout.LayoutParams(playSize, playSize);
        playButtonView.setLayoutParams(playLayoutParams);
        playLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        playButtonView.setX(playX);
        playButtonView.setY(playY);
        playButtonView.setRotation(5f);

        // Here the image sits in a full-size holder rather than directly in the button, unlike
        // previous and next.
        RelativeLayout playDummy = new RelativeLayout(context);
        playDummy.setLayoutParams(
                new RelativeLayout.LayoutParams(-1, -1));
        playButtonView.addView(playDummy);

        ImageView playImg = new ImageView(context);
        RelativeLayout.LayoutParams playImgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        playImg.setLayoutParams(playImgParams);
        playImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        playImg.setImageResource(R.drawable.play);
        playImg.setPadding(
                padding, padding, padding, padding);

        playDummy.addView(playImg, 0);

        int prevX = -musicParentHeight * 12 / 100;

        bindings.musicPlayerView.getPreviousButtonView().removeAllViews();

        RelativeLayout previousButtonView =
                bindings.musicPlayerView.getPreviousButtonView();

        RelativeLayout.LayoutParams previousLayoutParams =
                new RelativeLayout.LayoutParams(playSize, playSize);
        previousButtonView.setLayoutParams(previousLayoutParams);
        previousLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        previousButtonView.setX(prevX);
        // Computed in double, so nothing is truncated: 1728 * 21.5 / 100 = 371.52. Previous sits
        // at x -207 and is turned 30 degrees.
        previousButtonView.setY((float) (musicParentHeight * 21.5 / 100.0));
        previousButtonView.setRotation(30f);

        ImageView prevImg = new ImageView(context);
        RelativeLayout.LayoutParams prevImgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        prevImg.setLayoutParams(prevImgParams);
        prevImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        prevImg.setPadding(
                padding, padding, padding, padding);

        prevImg.setImageResource(R.drawable.previous);
        previousButtonView.addView(prevImg, 0);

        // Next sits at x 155 and y 397 (1728 * 9 / 100 and 1728 * 23 / 100), turned -20 degrees,
        // completing the arc of three buttons below the centre.
        int nextX = musicParentHeight * 9 / 100;
        int nextY = musicParentHeight * 23 / 100;

        bindings.musicPlayerView.getNextButtonView().removeAllViews();

        RelativeLayout nextButtonView =
                bindings.musicPlayerView.getNextButtonView();

        RelativeLayout.LayoutParams nextLayoutParams =
                new RelativeLayout.LayoutParams(playSize, playSize);
        nextButtonView.setLayoutParams(nextLayoutParams);
        nextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        nextButtonView.setX(nextX);
        nextButtonView.setY(nextY);
        nextButtonView.setRotation(-20f);

        ImageView nextImg = new ImageView(context);
        RelativeLayout.LayoutParams nextImgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        nextImg.setLayoutParams(nextImgParams);
        nextImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        nextImg.setImageResource(R.drawable.next);
        nextImg.setPadding(
                padding, padding, padding, padding);

        nextButtonView.addView(nextImg, 0);

        bindings.musicPlayerView.getAlbumButtonView().removeAllViews();

        RelativeLayout songButtonView =
                bindings.musicPlayerView.getAlbumButtonView();

        // Album button, width/5 square (216 px), aligned right and moved 3u down and u left; its
        // image is width/5 minus a fifth of that, 216 - 43 = 173 px, centre-cropped inside the
        // outline.
        RelativeLayout.LayoutParams songLayoutParams =
                new RelativeLayout.LayoutParams(width / 5, width / 5);
        songButtonView.setLayoutParams(songLayoutParams);
        songLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        songButtonView.setY(padding * 3);
        songButtonView.setX(-padding);

        PathOutlineView linesView =
                new PathOutlineView(context, colorHex, width / 5, width / 5);
        linesView.setLayoutParams(
                new RelativeLayout.LayoutParams(-1, -1));
        linesView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerWidget(linesView);
        songButtonView.addView(linesView);

        ImageView albumImg = new ImageView(context);
        RelativeLayout.LayoutParams albumParams =
                new RelativeLayout.LayoutParams(
                        (width / 5) - ((width / 5) / 5),
                        (width / 5) - ((width / 5) / 5)
                );

        albumImg.setLayoutParams(albumParams);
        albumParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        albumImg.setImageResource(R.drawable.music_node);
        albumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        albumImg.setAdjustViewBounds(true);
        linesView.addView(albumImg);

        // seekWidth is two thirds of the width, 720 px; having no rule, the bar is centred
        // horizontally by its x of width/2 - seekWidth/2 = 180. seekY = playRadius / 7 = 1481 px
        // at 1728, the bar sits 2u below that, and its height is a fixed 100 px.
        int seekWidth = width - width / 3;

        int seekY = playRadius / 7;

        RelativeLayout.LayoutParams seekParams =
                new RelativeLayout.LayoutParams(seekWidth, 100);
        bindings.musicPlayerView.getSeekBarView().setLayoutParams(seekParams);

        bindings.musicPlayerView.getSeekBarView().setY(
                seekY + (padding * 2));

        bindings.musicPlayerView.getSeekBarView().setX(
                0 + (width / 2) - (seekWidth / 2)
        );

        RelativeLayout.LayoutParams startTimeParams =
                new RelativeLayout.LayoutParams(width / 7, 100);
        bindings.musicPlayerView.getSongStartTimeView().setLayoutParams(startTimeParams);
        bindings.musicPlayerView.getSongStartTimeView().setGravity(Gravity.CENTER);
        // "00:00" is written on every build, replacing any time shown before.
        bindings.musicPlayerView.getSongStartTimeView().setText("00:00");
        bindings.musicPlayerView.getSongStartTimeView().setTextColor(Color.WHITE);
        bindings.musicPlayerView.getSongStartTimeView().setTypeface(Launcher.instance.getTypeface());

        // The start label is width/7 (154 px) wide and ends where the seek bar begins: x = 540 -
        // 360 - 154 = 26.
        bindings.musicPlayerView.getSongStartTimeView().setX(
                (width / 2) - (seekWidth / 2) - width / 7
        );
        bindings.musicPlayerView.getSongStartTimeView().setY(
                seekY + (padding * 2)
        );

        RelativeLayout.LayoutParams endTimeParams =
                new RelativeLayout.LayoutParams(width / 7, 100);
        bindings.musicPlayerView.getSongEndTimeView().setLayoutParams(endTimeParams);
        bindings.musicPlayerView.getSongEndTimeView().setGravity(Gravity.CENTER);
        bindings.musicPlayerView.getSongEndTimeView().setText("00:00");
        bindings.musicPlayerView.getSongEndTimeView().setTextColor(Color.WHITE);
        bindings.musicPlayerView.getSongEndTimeView().setTypeface(Launcher.instance.getTypeface());

        // The end label begins at the seek bar's right edge, 540 + 360 = 900 px.
        bindings.musicPlayerView.getSongEndTimeView().setX(
                (width / 2) + (seekWidth / 2)
        );
        bindings.musicPlayerView.getSongEndTimeView().setY(
                seekY + (padding * 2)
        );

        RelativeLayout.LayoutParams singerParams =
                new RelativeLayout.LayoutParams(width, 100);
        bindings.musicPlayerView.getSingerNameView().setLayoutParams(singerParams);

        bindings.musicPlayerView.getSingerNameView().setText(
                context.getResources().getString(R.string.Unknown));
        bindings.musicPlayerView.getSingerNameView().setTextColor(Color.WHITE);

        bindings.musicPlayerView.getSingerNameView().setMaxLines(1);
        // A single-line TextView scrolls its marquee only while it is selected, which is why
        // setSelected(true) accompanies MARQUEE ellipsizing.
        bindings.musicPlayerView.getSingerNameView().setMarqueeRepeatLimit(5000);
        bindings.musicPlayerView.getSingerNameView().setSelected(true);
        bindings.musicPlayerView.getSingerNameView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        bindings.musicPlayerView.getSingerNameView().setSingleLine(true);
        bindings.musicPlayerView.getSingerNameView().setTypeface(Launcher.instance.getTypeface());
        bindings.musicPlayerView.getSingerNameView().setGravity(Gravity.CENTER);

        // The singer line sits 2u above seekY and the song name 5u above it, so the song name is
        // the upper line; both are full width at x 0 with a fixed 100 px height.
        bindings.musicPlayerView.getSingerNameView().setY(
                seekY - padding * 2
        );

        bindings.musicPlayerView.getSingerNameView().setX(
                0 + (width / 2) - (width / 2)
        );

        RelativeLayout.LayoutParams songNameParams =
                new RelativeLayout.LayoutParams(width, 100);
        bindings.musicPlayerView.getSongNameView().setLayoutParams(songNameParams);

        bindings.musicPlayerView.getSongNameView().setText(
                context.getResources().getString(R.string.Unknown));
        bindings.musicPlayerView.getSongNameView().setTextColor(Color.WHITE);

        bindings.musicPlayerView.getSongNameView().setMaxLines(1);
        bindings.musicPlayerView.getSongNameView().setMarqueeRepeatLimit(5000);
        bindings.musicPlayerView.getSongNameView().setSelected(true);
        bindings.musicPlayerView.getSongNameView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        bindings.musicPlayerView.getSongNameView().setSingleLine(true);
        bindings.musicPlayerView.getSongNameView().setTypeface(Launcher.instance.getTypeface());
        bindings.musicPlayerView.getSongNameView().setGravity(Gravity.CENTER);

        bindings.musicPlayerView.getSongNameView().setY(
                seekY - padding * 5
        );

        bindings.musicPlayerView.getSongNameView().setX(
                0 + (width / 2) - (width / 2)
        );

        // The list button is 10% of the width, 108 px, with no rule: x is 2.5u and y is listY / 2,
        // which integer division rounds down to 35 px when u is 10.
        int listSize = width * 10 / 100;

        int listY = padding * 7;

        bindings.musicPlayerView.getSongsListButtonView().removeAllViews();

        RelativeLayout songsListButtonView =
                bindings.musicPlayerView.getSongsListButtonView();

        RelativeLayout.LayoutParams listParams1 =
                new RelativeLayout.LayoutParams(listSize, listSize);
        songsListButtonView.setLayoutParams(listParams1);

        songsListButtonView.setX(
                padding * 5 / 2.0f);
        songsListButtonView.setY(
                (listY / 2)
        );

        ImageView listImg = new ImageView(context);
        RelativeLayout.LayoutParams listImgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        listImg.setLayoutParams(listImgParams);

        listImg.setImageResource(R.drawable.playlist);
        listImg.setPadding(padding, padding, padding, padding);

        songsListButtonView.addView(listImg, 0);

        // Returns the panel; buildMainLayout adds it to the root.
        return musicPanel;
    }
}
