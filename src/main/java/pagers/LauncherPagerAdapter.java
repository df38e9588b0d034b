/*
 * Supplies the ViewPager pages for four different screens: the launcher's home pages, a two-page
 * widget pager, a run of theme-editor option pages, and a row of scaled theme previews. The
 * constructor that runs decides which screen it is. Each constructor builds every page up front
 * and stores the views in a list owned by its source object, so the PagerAdapter callbacks only
 * attach, detach and count those prebuilt views. The mode field records which constructor ran and
 * data holds its source; every callback switches on mode and casts data back to that source type.
 * Home pages come from createPageView, which picks a page kind by comparing the position with the
 * home builder's configured page indexes.
 */
package pagers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.shape.OutlineShapeView;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;
import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import common.AppUtils;
import common.LauncherState;
import common.PreferenceStore;

import drawing.ColorAlpha;
import app.home.HomeLayoutBuilder;
import listeners.ColorSelectListener;
import noteviews.NoteEditText;
import panel.PanelController;
import quotes.Quote;
import app.widget.ChevronView;
import app.widget.CornerFrameView;
import app.widget.PathOutlineView;
import app.widget.QuoteView;
import themeeditor.ColorSwatchView;
import themeeditor.IconPaddingListener;
import themeeditor.IconPaddingView;
import themeeditor.IconTouchListener;
import themeeditor.PageBuilder;
import themeeditor.PageSource;
import themeeditor.ShortcutSource;
import themeeditor.ThemePreviewClickListener;
import themeeditor.ViewFactory;
import themes.ThemeEntry;
import widgetpages.PageCreator;
import widgets.WidgetSource;

import java.util.ArrayList;

/**
 * A single adapter class serves all four screens; it keeps no page list of its own and reads the
 * lists stored on whichever source object it was built with.
 */
public final class LauncherPagerAdapter extends PagerAdapter {

    /**
     * The constructor's argument: a Launcher in mode 0, a WidgetSource in mode 1, a ShortcutSource
     * in mode 2 and a PageSource in mode 3. getCount, instantiateItem and createPageView cast it
     * according to mode, so the pairing of data and mode is what keeps those casts valid.
     */
    public final Object data;
    /**
     * Set once per constructor: 0 for home pages, 1 for widgets, 2 for shortcut option pages, 3
     * for theme previews. Every switch treats any value other than 0, 1 or 2 as the theme preview
     * case through its default branch.
     */
    public final int mode;

    /**
     * Builds one preview page per theme, reading source.themes at indexes 0 to pageCount - 1, so
     * themes must hold at least pageCount entries. Each page is a transparent column holding a
     * clickable miniature home screen: an icon grid, a dock row, a device frame and a top bar, all
     * sized from the page width and the device aspect ratio.
     */
    public LauncherPagerAdapter(PageSource source) {
        mode = 3;
        data = source;
        // Cleared first so a second adapter over the same source replaces the pages instead of
        // appending to them; instantiateItem indexes this list by position.
        source.pageViews.clear();
        for (int i = 0; i < source.pageCount; i++) {
            // The preview takes 56% of the page width. The frame is placed 22% from the left
            // further down, which leaves 22% on each side and centers it; pageWidth 1000 gives
            // previewWidth 560 and frame X 220.
            int previewWidth = source.pageWidth * 56 / 100;
            // The division is done in int arithmetic before the float conversion, so the fraction
            // is dropped: a pageHeight of 1999 gives 1119 rather than 1119.44.
            float pageHeight = source.pageHeight * 56 / 100;
            float previewWidthF = previewWidth;
            RelativeLayout page = new RelativeLayout(source.context);
            ViewGroup.MarginLayoutParams pageParams = new LinearLayout.LayoutParams(source.pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            page.setLayoutParams(pageParams);
            pageParams.setMargins(0, 0, 0, 0);
            page.setBackgroundColor(Color.TRANSPARENT);
            page.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            RelativeLayout previewHolder = new RelativeLayout(source.context);
            // The height divides by the preview width and multiplies by it again, which works out
            // to about the 56% page height computed above; the holder itself spans the full page
            // width and is centered in the page.
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(source.pageWidth,
                    (int) (pageHeight / previewWidthF * previewWidthF));
            holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewHolder.setLayoutParams(holderParams);
            page.addView(previewHolder);

            // iconIndex starts at 4 because icon names 0 to 3 go to the dock row built below; the
            // grid consumes names from index 4 onward.
            PageBuilder preview = new PageBuilder();
            preview.iconIndex = 4;
            ThemeEntry theme = (ThemeEntry) source.themes.get(i);
            preview.previewWidth = previewWidth;
            preview.theme = theme;
            // load() has to run before the code below reads preview.settings, screenHeight,
            // screenWidth and context.
            preview.load();
            //the selected theme takes the colors currently saved in the settings
            if (theme.id == Launcher.instance.getSelectedThemeId()) {
                // Only the theme whose id equals the launcher's selected theme id is changed, and
                // the ThemeEntry inside source.themes is modified in place. An empty saved array
                // keeps the theme's own colors.
                if (preview.settings.getColorCodes().length > 0) {
                    theme.colorCodes = preview.settings.getColorCodes();
                }
                if (preview.settings.getGradientColors().length > 0) {
                    // The saved gradient is a single color list, so it is wrapped as the only row
                    // of the theme's two-dimensional gradient array.
                    theme.gradientColors = new String[][]{preview.settings.getGradientColors()};
                }
                // Icon padding is copied with no emptiness check, so the saved value always
                // replaces the theme's own for the selected theme.
                theme.iconPadding = preview.settings.getIconPadding();
            }
            // The preview height follows the device aspect ratio. A 1080 by 2160 screen gives a
            // ratio of 2.0, so previewWidth 560 yields previewHeight 1120; contentWidth is 94% of
            // that width, 526, and contentHeight is 1052.
            float ratio = (float) preview.screenHeight / preview.screenWidth;
            int width = preview.previewWidth;
            int height = preview.previewHeight = (int) (width * ratio);
            preview.frameWidth = width;
            preview.frameHeight = height;
            int contentWidth = width * 94 / 100;
            preview.contentWidth = contentWidth;
            preview.contentHeight = (int) (contentWidth * ratio);
            // rowWidth is 80% of contentWidth and each icon is 25% of rowWidth, so exactly four
            // icons fill a row. A contentWidth of 526 gives rowWidth 420 and iconSize 105.
            preview.iconSize = (preview.rowWidth = contentWidth * 80 / 100) * 25 / 100;
            // The name list is refilled for every page. Four dock names and 32 grid names are read
            // from it, so it must hold at least 36 entries, or get throws
            // IndexOutOfBoundsException.
            ViewFactory.fillIconNames(preview.iconNames = new ArrayList<>());

            RelativeLayout frame = new RelativeLayout(preview.context);
            frame.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, preview.previewHeight));
            // The offset is 22% of the page width, matching the 22% margin on each side of the 56%
            // preview.
            frame.setX(source.pageWidth * 22 / 100.0F);
            RelativeLayout screen = new RelativeLayout(preview.context);
            RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(preview.contentWidth, preview.contentHeight);
            screen.setLayoutParams(screenParams);
            // The screen content is pushed down by 3% of its own height inside the frame; a
            // contentHeight of 1052 gives 31.56 px.
            screen.setY(preview.contentHeight * 3 / 100.0F);
            screenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // A row is exactly one icon tall, so the square icons tile the rows without a gap.
            int rowHeight = preview.iconSize * 100 / 100;
            RelativeLayout grid = new RelativeLayout(preview.context);
            // The grid is eight icon heights tall, 840 px at iconSize 105, and bottom-aligned
            // inside the screen.
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(preview.rowWidth, preview.iconSize * 8);
            grid.setLayoutParams(gridParams);
            gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gridParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The grid is lifted by 1.5 icon heights, 157.5 px at iconSize 105, so it clears the
            // dock, which is 1.2 icon heights tall and also bottom-aligned.
            grid.setY(-preview.iconSize * 150 / 100.0F);
            // iconCount starts at 4 to account for the dock icons, which keeps it a multiple of
            // four at the start of every row.
            int iconCount = 4;
            //eight rows of four icons
            for (int row = 0; row < 8; row++) {
                LinearLayout rowLayout = new LinearLayout(preview.context);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Rows in a RelativeLayout would otherwise all stack at the top, so each row is
                // moved down by its index times rowHeight.
                rowLayout.setY(rowHeight * row);
                // The break ends this loop, not its bound. iconCount is a multiple of four on
                // entry, so it becomes divisible by four again after the fourth icon (5, 6, 7, 8),
                // which gives each row exactly four icons and keeps the counter from ever reaching
                // 24.
                for (int column = 4; column < 24; column++) {
                    // Names are consumed in order across rows: row 0 reads indexes 4 to 7 and row
                    // 7 reads 32 to 35, leaving iconIndex at 36.
                    String iconName = (String) preview.iconNames.get(preview.iconIndex);
                    preview.iconIndex++;
                    rowLayout.addView(preview.createIcon(preview.iconSize, iconName));
                    iconCount++;
                    if (iconCount % 4 == 0) {
                        break;
                    }
                }
                grid.addView(rowLayout);
            }
            screen.addView(grid);

            int dockIconSize = preview.iconSize;
            RelativeLayout dock = new RelativeLayout(preview.context);
            // The dock container is 1.2 icons tall while its row is exactly one icon tall. The
            // container is bottom-aligned and centered in the same way as the grid.
            RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(preview.rowWidth, dockIconSize * 120 / 100);
            dock.setLayoutParams(dockParams);
            dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            LinearLayout dockRow = new LinearLayout(preview.context);
            dockRow.setLayoutParams(new LinearLayout.LayoutParams(preview.rowWidth, dockIconSize * 100 / 100));
            dockRow.setOrientation(LinearLayout.HORIZONTAL);
            // The dock row's background is styled by AppUtils using two color strings and a last
            // argument of 30% of an icon, 31 px at iconSize 105.
            AppUtils.applyBackground(dockRow, "00262626", "00000000", 0, dockIconSize * 30 / 100);
            dock.addView(dockRow);
            //the first four icons go to the dock
            for (int dockIndex = 0; dockIndex < 4; dockIndex++) {
                // The dock reads names 0 to 3 directly and does not touch preview.iconIndex, which
                // the grid has already advanced to 36.
                dockRow.addView(preview.createIcon(dockIconSize, (String) preview.iconNames.get(dockIndex)));
            }
            screen.addView(dock);
            frame.addView(screen);
            // The order of the addView calls sets the drawing order: the screen content goes in
            // first and the ViewFactory frame second, so the frame is drawn over the content.
            frame.addView(ViewFactory.createFrame(preview.frameWidth, preview.frameHeight));
            // The top bar is 83% of the frame width and 3.2% of its height, 464 by 35 px for a 560
            // by 1120 frame, and it sits three preview units below the top.
            View topBar = ViewFactory.createTopBar(preview.frameWidth * 83 / 100, preview.frameHeight * 32 / 1000);
            topBar.setY(preview.unit * 3.0F);
            frame.addView(topBar);
            previewHolder.addView(frame);
            // A click on the holder is handed to a ThemePreviewClickListener that holds the whole
            // PageSource rather than this page's theme.
            previewHolder.setOnClickListener(new ThemePreviewClickListener(source));
            // Pages are appended in theme order, so position i in the pager shows themes entry i.
            source.pageViews.add(page);
        }
    }

    /**
     * Fills source.pages with exactly two pages, a widget page and a page creator page; getCount()
     * returns 2 for this mode to match.
     */
    public LauncherPagerAdapter(WidgetSource source) {
        mode = 1;
        data = source;
        ((ArrayList) source.pages).clear();
        ((ArrayList) source.pages).add((RelativeLayout) new WidgetSource(1).buildPage());
        ((ArrayList) source.pages).add((RelativeLayout) new PageCreator(3).buildPage());
    }

    /**
     * Builds count option pages for the theme editor. Each page's content comes from the option
     * string at shortcutSource.optionIndex, which advances once per page and is not reset here, so
     * options must hold entries up to optionIndex + count - 1. Building a second adapter continues
     * from where the first one stopped.
     */
    public LauncherPagerAdapter(ShortcutSource source) {
        mode = 2;
        data = source;
        // ShortcutSource.pages is static and shared by every ShortcutSource. It is cleared first
        // so that positions in instantiateItem line up with this run's pages only.
        ShortcutSource.pages.clear();
        for (int i = 0; i < source.count; i++) {
            // data was just set to source, so this cast reads back the same object.
            ShortcutSource shortcutSource = (ShortcutSource) data;
            new RelativeLayout(shortcutSource.launcher);
            String option = (String) shortcutSource.options.get(shortcutSource.optionIndex);
            RelativeLayout layout;
            // A switch on a String compares with equals and throws NullPointerException on a null
            // option. ICON_GRADIENT and BG_GRADIENT both build the gradient page, and ICON_COLOR
            // or any unrecognized option falls through to the plain color page.
            switch (option) {
                case "ICON_GRADIENT":
                    layout = shortcutSource.buildGradientPage();
                    break;
                case "BG_COLOR":
                    layout = shortcutSource.buildBackgroundColorPage();
                    break;
                case "ICON_PADDING": {
                    // The icon padding page is built inline as a full-size layout holding a single
                    // slider view.
                    layout = new RelativeLayout(shortcutSource.launcher);
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The slider keeps a 20 dp margin on the left, and its width subtracts that
                    // margin on both sides. At 2.75 px per dp the margin is 55 px, so a 1080 px
                    // screen gives sliderWidth 970 and a height of 16% of that, 155 px.
                    int margin = AppUtils.dpToPx(20.0F);
                    int sliderWidth = Launcher.instance.screenWidth - margin * 2;
                    Launcher launcher = shortcutSource.launcher;
                    IconPaddingView paddingView = new IconPaddingView(launcher);
                    // The view is set up field by field before it is shown: progress starts at 0,
                    // and setWillNotDraw(false) makes the framework call its onDraw.
                    paddingView.progress = 0.0F;
                    paddingView.setWillNotDraw(false);
                    // The outline paint is white, anti-aliased and 3 px wide. The RectF is
                    // allocated once here so drawing can reuse it.
                    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paddingView.strokePaint = strokePaint;
                    strokePaint.setColor(Color.WHITE);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(3.0F);
                    paddingView.rect = new RectF();
                    TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    paddingView.titlePaint = titlePaint;
                    // The text sizes are converted from dp to pixels and truncated to int: 14 dp
                    // for the title and 10 dp for the value, which come to 38 and 27 px at 2.75 px
                    // per dp.
                    int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, paddingView.getResources().getDisplayMetrics());
                    titlePaint.setColor(Color.WHITE);
                    titlePaint.setTextSize(titleSize);
                    titlePaint.setTextAlign(Paint.Align.LEFT);
                    titlePaint.setTypeface(Launcher.instance.getTypeface());
                    TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    paddingView.valuePaint = valuePaint;
                    int valueSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, paddingView.getResources().getDisplayMetrics());
                    valuePaint.setColor(Color.WHITE);
                    valuePaint.setTextSize(valueSize);
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTypeface(Launcher.instance.getTypeface());
                    paddingView.setOnTouchListener(new IconTouchListener(launcher, paddingView, 3));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sliderWidth, sliderWidth * 16 / 100);
                    params.setMargins(margin, AppUtils.dpToPx(10), 0, 0);
                    paddingView.setLayoutParams(params);
                    // The CENTER_VERTICAL rule is added after setLayoutParams, and it still
                    // applies because the view keeps a reference to the same params object.
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    layout.addView(paddingView);
                    // The slider is set from the theme's current icon padding before the change
                    // listener is attached, so this initial value is applied while no
                    // IconPaddingListener is registered.
                    paddingView.setIconPaddingValue(shortcutSource.theme.iconPadding);
                    paddingView.setOnIconPaddingChange(new IconPaddingListener(shortcutSource));
                    break;
                }
                case "NEON_GRADIENT": {
                    layout = new RelativeLayout(shortcutSource.launcher);
                    ColorAlpha.setSize(-1, -1, layout);
                    float screenWidth = Launcher.instance.screenWidth;
                    // The gap is 2.8% of the screen width and appears on both sides of the swatch.
                    // A 1080 px screen gives a gap of 30.24 and swatchWidth (int)1019.52 = 1019.
                    float gap = 0.028F * screenWidth;
                    int swatchWidth = (int) (screenWidth - 2.0F * gap);
                    //seven cells per row with six gaps between them
                    int cellSize = (int) ((swatchWidth - 6.0F * gap) / 7.0F);
                    // With seven cells and six gaps per row, cellSize is (int)((1019 - 181.44) /
                    // 7) = 119 for a 1080 px screen.
                    ColorSwatchView swatchView = new ColorSwatchView(shortcutSource.launcher, cellSize, gap);
                    // The height fits two rows of cells and three gaps: 90.72 + 238 = 328.72,
                    // truncated to 328.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(swatchWidth,
                            (int) (gap * 3.0F + cellSize * 2));
                    swatchView.setLayoutParams(params);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    swatchView.setBackgroundColor(Color.TRANSPARENT);
                    layout.addView(swatchView);
                    ThemeEntry theme = shortcutSource.theme;
                    if (theme.colorCodes.length > 0) {
                        swatchView.setColorCode(theme.gradientColors[0]);
                    }
                    // Color picks go to a ColorSelectListener tagged with the neon-gradient kind,
                    // which ties this swatch to the theme held by shortcutSource.
                    swatchView.setOnColorSelectListener(new ColorSelectListener(shortcutSource, swatchView, ColorSelectListener.KIND_NEON_GRADIENT));
                    break;
                }
                case "BG_GRADIENT":
                    layout = shortcutSource.buildGradientPage();
                    break;
                case "ICON_COLOR":
                default:
                    layout = shortcutSource.buildColorPage();
                    break;
            }
            // Each page consumes one option, so the next iteration reads the following entry of
            // options.
            shortcutSource.optionIndex++;
            // Pages are appended in option order, so pager position i shows the i-th option
            // consumed in this run.
            ShortcutSource.pages.add(layout);
        }
    }

    /**
     * Builds every home page eagerly, in position order, into launcher.pageViews. createPageView
     * reads data, so data must be assigned before the loop. lastPageIndex ends at pageCount - 1,
     * or keeps its old value when pageCount is 0.
     */
    public LauncherPagerAdapter(Launcher launcher) {
        mode = 0;
        data = launcher;
        int i = 0;
        launcher.pageViews.clear();
        for (; i < launcher.homeBuilder.pageCount; i++) {
            launcher.pageViews.add(createPageView(i));
            launcher.lastPageIndex = i;
        }
    }

    /**
     * Nothing is done after a batch of page changes, since every page view already exists in its
     * source list.
     */
    @Override
    public final void finishUpdate() {

    }

    /**
     * Removes the given page view from the container.
     */
    @Override
    public final void destroyItem(ViewGroup container, Object object) {
        // Every mode detaches the page the same way. The object is the view that instantiateItem
        // returned, and it stays in its source list so it can be attached again later.
        switch(mode){
            case 0:
                container.removeView((View)object);
                return;
            case 1:
                container.removeView((View)object);
                return;
            case 2:
                container.removeView((View)object);
                return;
            default:
                container.removeView((View)object);
                return;
        }
    }
    /**
     * @return the number of views
     */
    @Override
    public final int getCount() {
        // Each count comes from the same field the constructor looped over: homeBuilder.pageCount,
        // the fixed 2 for widgets, ShortcutSource.count or PageSource.pageCount. The live field is
        // read on every call, so it has to keep matching the number of views built, or
        // instantiateItem indexes past the stored list.
        switch(mode){
            case 0:
            {
                return ((Launcher)data).homeBuilder.pageCount;
            }
            case 1:
            {
                return 2;
            }
            case 2:
            {
                return ((ShortcutSource)data).count;
            }
            default:
            {
                return ((PageSource)data).pageCount;
            }
        }
    }

    /**
     * Adds the view of the item to the container and returns it.
     */
    @Override
    public final RelativeLayout instantiateItem(ViewGroup container, int position) {
        // No page is created here. The prebuilt view at position is attached and returned as its
        // own key. A view can have only one parent, so this depends on destroyItem having removed
        // it before the same position is instantiated again.
        switch(mode){
            case 0:
            {
                RelativeLayout view = (RelativeLayout) ((Launcher) data).pageViews.get(position);
                container.addView(view);
                // Home pages get a new LauncherTouchListener every time they are attached. A view
                // holds only one touch listener, so the new one replaces any earlier one.
                view.setOnTouchListener(new LauncherTouchListener(this,Launcher.instance,1));
                return view;
            }
            case 1:
            {
                RelativeLayout view = ((ArrayList<RelativeLayout>)((WidgetSource)data).pages).get(position);
                container.addView(view);
                return view;
            }
            case 2:
            {
                // Read from the static shared list that the ShortcutSource constructor filled.
                RelativeLayout view = (RelativeLayout) ShortcutSource.pages.get(position);
                container.addView(view);
                return view;
            }
            default:
            {
                RelativeLayout view = (RelativeLayout) ((PageSource)data).pageViews.get(position);
                container.addView(view);
                return view;
            }
        }
    }

    /**
     * @return true if the object is the given view.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough
        // in every mode.
        switch(mode){
            case 0:
                return view == object;
            case 1:
                return view == object;
            case 2:
                return view == object;
            default:
                return view == object;
        }
    }

    /**
     * Creates a page view
     * @param position page number
     * @return view with specified content
     */
    public final RelativeLayout createPageView(int position) {
        // Chooses the page kind by checking, in order: the dock app-list page, the side app-list
        // page, the dockRows position, position 0 for quotes, the calendar page, the notes page,
        // and otherwise a blank white page. An earlier check wins when two indexes equal the same
        // position. This method only works in mode 0, since data is cast to Launcher, and
        // inflation uses the application context.
        LayoutInflater inflater = (LayoutInflater) ((Launcher)data).getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout container;

        //if the dock app list is shown on this page
        if (((Launcher)data).homeBuilder.appListType.equals("THEME_APP_LIST_TYPE_DOCK") && ((Launcher)data).homeBuilder.appListPage == position) {
            //set the default dock layout
            container = (RelativeLayout) inflater.inflate(R.layout.fragment_default_dock, null);
            Launcher launcher = (Launcher)data;

            // The dock seat in the inflated layout is resized to the launcher's dockHeight and the
            // full width.
            RelativeLayout dockSeat = container.findViewById(R.id.dockSeat);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, launcher.dockHeight);
            dockSeat.setLayoutParams(layoutParams);
            // An arrow drawable rotated 180 degrees is centered at the top of the dock seat, two
            // spacing units square and three units down.
            ImageView imageView = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams arrowViewLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.spacing * 2, Launcher.instance.spacing * 2);
            arrowViewLayoutParams.setMargins(0, Launcher.instance.spacing * 3, 0, 0);
            arrowViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrowViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageView.setLayoutParams(arrowViewLayoutParams);
            imageView.setImageResource(R.drawable.arrow_down);
            imageView.setRotation(180.0f);
            dockSeat.addView(imageView);
            // The launcher's slidingPanel, allAppsLayout and panelController are replaced each
            // time this page is built, so other launcher code works with the views from the most
            // recent build.
            launcher.slidingPanel = container.findViewById(R.id.sliding_layout_base);
            // The panel height equals dockHeight, so the collapsed panel shows only the dock seat
            // strip.
            launcher.slidingPanel.setPanelHeight(launcher.dockHeight);
            launcher.slidingPanel.setShadowHeight(0);
            if (launcher.slidingPanel != null) {
                launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            launcher.allAppsLayout = container.findViewById(R.id.slidingLayoutAllApps);
            // All apps start fully transparent; the slide listener receives dockSeat to change it
            // while dragging.
            launcher.allAppsLayout.setAlpha(0.0f);
            // The slide listener gets both the launcher and the dock seat, so it can change the
            // dock seat and the all-apps alpha while the panel is dragged.
            RelativeLayout fragmentHomeBase = container.findViewById(R.id.fragmentHomeBase);
            launcher.slidingPanel.addPanelSlideListener(new DockSlideListener(launcher, dockSeat));
            launcher.panelController = new PanelController(launcher.allAppsLayout);
            // The main home layout is built around dockSeat and placed in fragmentHomeBase. Its
            // touch listener uses argument 0, whereas pages attached in instantiateItem use 1.
            RelativeLayout dockLayout = launcher.homeBuilder.buildMainLayout(dockSeat);
            fragmentHomeBase.addView(dockLayout);
            dockLayout.setOnTouchListener(new LauncherTouchListener(launcher, Launcher.instance, 0));
            return container;
        }
        //if the side app list is shown on this page
        else if (((Launcher)data).homeBuilder.appListType.equals("THEME_APP_LIST_TYPE_SIDE") && ((Launcher)data).homeBuilder.appListPage == position) {
            //set the default side panel layout
            container  = new RelativeLayout(Launcher.instance);
            ColorAlpha.setSize(-1, -1, container);
            ((Launcher)data).panelController = new PanelController(container);
            return container;
        } else if (((Launcher)data).homeBuilder.dockRows == position) {
            return ((Launcher)data).homeBuilder.buildMainLayout(null);
        }

        //quotes page
        if (position == 0) {
            HomeLayoutBuilder builder = ((Launcher)data).homeBuilder;
            // A tenth of the screen height; it becomes the author name row height further down.
            int spaceHeight = Launcher.instance.screenHeight / 10;
            Context context = builder.context;
            container  = new RelativeLayout(context);

            container  .setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
            // The corner frame is 5/8 of the screen height and starts 1/6 down. A 2000 px screen
            // gives a height of 1000 + 250 = 1250 and a Y of 333.
            int quoteViewBackImageHeightFull = Launcher.instance.screenHeight/2 + Launcher.instance.screenHeight/8;
            int quoteViewBackImageWidthFull = Launcher.instance.screenWidth;

            CornerFrameView cornerFrameView = new CornerFrameView(context, Launcher.instance.getThemeColor(), quoteViewBackImageWidthFull, quoteViewBackImageHeightFull);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(quoteViewBackImageWidthFull,
                    quoteViewBackImageHeightFull);
            cornerFrameView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cornerFrameView.setBackgroundColor(Color.TRANSPARENT);
            cornerFrameView.setY(Launcher.instance.screenHeight/6);
            Launcher.viewRegistry.registerWidget(cornerFrameView);
            container  .addView(cornerFrameView);

            // The quote binding views are reused across rebuilds, so each one is resized here and,
            // where needed, detached from an earlier parent before it is added again.
            View quotesFullScreenBV = builder.bindings.quoteBinding.getQuotesFullScreenBV();
            int quoteTextAndQuoteViewWidthFull = Launcher.instance.screenWidth;
            int quoteTextAndQuoteViewHeightFull = Launcher.instance.screenHeight;
            quotesFullScreenBV.setLayoutParams(new RelativeLayout.LayoutParams(
                    quoteTextAndQuoteViewWidthFull, quoteTextAndQuoteViewHeightFull));
            quotesFullScreenBV.setBackgroundColor(Color.TRANSPARENT);

            // addView throws IllegalStateException for a view that still has a parent, so the
            // full-screen view is detached first.
            if (builder.bindings.quoteBinding.getQuotesFullScreenBV().getParent() != null) {
                ((ViewGroup) builder.bindings.quoteBinding.getQuotesFullScreenBV().getParent()).removeView(
                        builder.bindings.quoteBinding.getQuotesFullScreenBV());
            }
            container  .addView(quotesFullScreenBV);
            RelativeLayout quoteTextAndQuoteViewLayout = builder.bindings.quoteBinding.getQuoteHeadingBV();
            quoteTextAndQuoteViewWidthFull = Launcher.instance.screenWidth;

            // The heading is 7/8 of the screen width and 1/15 of its height: 1080 - 135 = 945 px
            // wide and 133 px tall on a 1080 by 2000 screen.
            quoteTextAndQuoteViewWidthFull-=quoteTextAndQuoteViewWidthFull/8;
            quoteTextAndQuoteViewHeightFull = Launcher.instance.screenHeight;
            quoteTextAndQuoteViewHeightFull/=15;

            quoteTextAndQuoteViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    (quoteTextAndQuoteViewWidthFull), (quoteTextAndQuoteViewHeightFull)));
            RelativeLayout.LayoutParams quoteTextAndQuoteViewLayoutParams = (RelativeLayout.LayoutParams) quoteTextAndQuoteViewLayout.getLayoutParams();
            quoteTextAndQuoteViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The vertical offset of the heading is taken from the screen width, a tenth of it,
            // 108 px for a 1080 px screen.
            quoteTextAndQuoteViewLayout.setY(Launcher.instance.screenWidth / 10.0F);

            QuoteView quoteView = new QuoteView(quoteTextAndQuoteViewWidthFull, quoteTextAndQuoteViewHeightFull, context, Launcher.instance.getTypeface(), Launcher.instance.getThemeColor());
            RelativeLayout.LayoutParams quoteViewLayoutParams = new RelativeLayout.LayoutParams(quoteTextAndQuoteViewWidthFull, quoteTextAndQuoteViewHeightFull);
            quoteView.setLayoutParams(quoteViewLayoutParams);
            quoteView.setBackgroundColor(Color.TRANSPARENT);
            quoteViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Launcher.viewRegistry.registerWidget(quoteView);
            quoteTextAndQuoteViewLayout.addView(quoteView);
            // Each reused binding view is emptied before it is refilled, so rebuilding this page
            // does not stack old children under new ones.
            builder.bindings.quoteBinding.getAuthorImageBV().removeAllViews();
            RelativeLayout authorImageBV = builder.bindings.quoteBinding.getAuthorImageBV();
            // The author image is a square one fifth of the screen width, centered and then lifted
            // by a quarter of the frame height, 312 px for a 1250 px frame.
            int authorImageWidthAndHeight = Launcher.instance.screenWidth/5;
            RelativeLayout.LayoutParams authorImageLayoutParams = new RelativeLayout.LayoutParams(authorImageWidthAndHeight,authorImageWidthAndHeight);
            authorImageBV.setLayoutParams(authorImageLayoutParams);
            authorImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorImageBV.setY(-quoteViewBackImageHeightFull/4);

            RelativeLayout authorImageLayout = new RelativeLayout(context);
            authorImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            authorImageBV.addView(authorImageLayout);

            ImageView quoteImage = new ImageView(context);
            RelativeLayout.LayoutParams sourceViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sourceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            quoteImage.setLayoutParams(sourceViewLayoutParams);
            authorImageLayout.addView(quoteImage);
            PreferenceStore prefs = builder.prefs;
            // The saved quote index must be a valid index into LauncherState.quotes. It is read
            // again further down for the text and the author line, and each read goes back to the
            // preferences.
            int quoteIndex = prefs.getQuoteIndex();
            String authorName = ((Quote) LauncherState.quotes.get(quoteIndex)).author;

            // Compares against a fixed list of author names, ignoring case, and each name maps to
            // its own drawable. A null or unlisted name matches none of them and falls back to the
            // contacts drawable.
            if ("A. P. J. Abdul Kalam".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_apj);
            } else if ("William Shakespeare".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_william_shakespeare);
            } else if ("Swami Vivekananda".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_swami_vivekanand);
            } else if ("Abraham Lincoln".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_abraham_lincoln);
            } else if ("Buddha".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_buddha);
            } else if ("Nelson Mandela".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_nelson_mandela);
            } else if ("Albert Einstein".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_albert_einstein);
            } else if ("Aristotle".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_aristotle);
            } else if ("Henry Ford".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_henry_ford);
            } else if ("Plato".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_plato);
            } else if ("Thomas Edison".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_thomas_edison);
            } else if ("Oscar Wilde".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_oscar_wilde);
            } else if ("Martin Luther King Jr".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_martin_luther);
            } else if ("Mahatma Gandhi".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_gandhi);
            } else if ("Mother Teresa".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_mother_teresa);
            } else if ("Walt Whitman".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_walt_whitman);
            } else if ("Stephen King".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_stephen_king);
            } else if ("Napoleon Hill".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_napoleon_hill);
            } else if ("Jim Rohn".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_jim_rohn);
            } else if ("Robert Frost".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_robert_frost);
            } else if ("Steve Jobs".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_steve_jobs);
            } else if ("Benjamin Franklin".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_benjamin_franklin);
            } else if ("Bruce Lee".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_bruce_lee);
            } else if ("Elon Musk".equalsIgnoreCase(authorName)){
                quoteImage.setImageResource(R.drawable.quote_elon_musk);
            } else{
                quoteImage.setImageResource(R.drawable.contacts);
            }

            builder.bindings.quoteBinding.getQuoteDataBV().removeAllViews();
            RelativeLayout quoteDataBV = builder.bindings.quoteBinding.getQuoteDataBV();
            // The quote text box is the screen width minus ten spacing units and wraps its height.
            // Long quotes can grow because the line count is unlimited below.
            int quoteTextWidthFull = Launcher.instance.screenWidth-Launcher.instance.spacing*10;
            RelativeLayout.LayoutParams quoteTextBackImageLayoutParams = new RelativeLayout.LayoutParams(
                    quoteTextWidthFull, ViewGroup.LayoutParams.WRAP_CONTENT);
            quoteDataBV.setLayoutParams(quoteTextBackImageLayoutParams);
            quoteTextBackImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout quoteTextLayout = new RelativeLayout(context);
            quoteTextLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            quoteDataBV.addView(quoteTextLayout);

            TextView quoteText = new TextView(context);
            RelativeLayout.LayoutParams quoteTextViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            quoteTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            quoteText.setGravity(Gravity.CENTER);
            quoteText.setLayoutParams(quoteTextViewLayoutParams);

            int quoteTextIndex = prefs.getQuoteIndex();
            String quoteTextValue = ((Quote) LauncherState.quotes.get(quoteTextIndex)).text;

            quoteText.setText(quoteTextValue);
            // Adds 15 px between lines and keeps the spacing multiplier at 1.
            quoteText.setLineSpacing(15,1f);
            // Text is styled at a base size of 20 plus the launcher's size offset, in white and in
            // the launcher typeface.
            AppUtils.styleText(quoteText, 20, Launcher.instance.getTextSizeOffset(), "FFFFFF", Launcher.instance.getTypeface(), Typeface.NORMAL);

            quoteText.setMaxLines(Integer.MAX_VALUE);

            quoteTextLayout.addView(quoteText);

            builder.bindings.quoteBinding.getAuthorNameBV().removeAllViews();
            RelativeLayout authorNameBV = builder.bindings.quoteBinding.getAuthorNameBV();
            quoteTextAndQuoteViewWidthFull = Launcher.instance.screenWidth;

            quoteTextAndQuoteViewWidthFull-=Launcher.instance.spacing*10;
            // The author row is as wide as the quote text and a tenth of the screen height tall.
            // It is centered and then moved down by a fifth of the frame height, 250 px for a 1250
            // px frame.
            RelativeLayout.LayoutParams authorNameBVLayoutParams = new RelativeLayout.LayoutParams(quoteTextAndQuoteViewWidthFull,spaceHeight);
            authorNameBV.setLayoutParams(authorNameBVLayoutParams);
            authorNameBVLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorNameBV.setY(quoteViewBackImageHeightFull/5);

            RelativeLayout authorNameLayout = new RelativeLayout(context);
            authorNameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            authorNameBV.addView(authorNameLayout);

            TextView authorNameText = new TextView(context);
            RelativeLayout.LayoutParams authorNameTextLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            authorNameTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // END gravity right-aligns the author name under the quote.
            authorNameText.setGravity(Gravity.END);
            authorNameText.setLayoutParams(authorNameTextLayoutParams);

            int authorQuoteIndex = prefs.getQuoteIndex();
            String quoteAuthorName = ((Quote) LauncherState.quotes.get(authorQuoteIndex)).author;

            authorNameText.setText(quoteAuthorName);

            AppUtils.styleText(authorNameText, 16, Launcher.instance.getTextSizeOffset(), Launcher.instance.accentColor, Launcher.instance.getTypeface(), Typeface.NORMAL);

            authorNameLayout.addView(authorNameText);


            builder.bindings.quoteBinding.getShareButtonBV().removeAllViews();
            RelativeLayout shareButtonBV = builder.bindings.quoteBinding.getShareButtonBV();
            // The share button is a square one eighth of the screen width, bottom-aligned and one
            // tenth of the width from the left edge, 135 px and 108 px on a 1080 px screen.
            int musicDateTextWidthFull = Launcher.instance.screenWidth/8;
            int musicDateTextHeightFull = Launcher.instance.screenWidth/8;
            RelativeLayout.LayoutParams layoutParamsMusicDate = new RelativeLayout.LayoutParams(musicDateTextWidthFull, musicDateTextHeightFull);
            shareButtonBV.setLayoutParams(layoutParamsMusicDate);
            layoutParamsMusicDate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shareButtonBV.setX(Launcher.instance.screenWidth/10);

            int musicDateBackImageWidthFull = Launcher.instance.screenWidth/8;
            int musicDateBackImageHeightFull = Launcher.instance.screenWidth/8;

            OutlineShapeView shareButtonBackView = new OutlineShapeView(musicDateBackImageWidthFull, musicDateBackImageHeightFull, 0, context, Launcher.instance.getThemeColor());
            RelativeLayout.LayoutParams calendarViewBackImageLayoutParams = new RelativeLayout.LayoutParams(musicDateBackImageWidthFull, musicDateBackImageHeightFull);
            shareButtonBackView.setLayoutParams(calendarViewBackImageLayoutParams);
            shareButtonBackView.setBackgroundColor(Color.TRANSPARENT);
            calendarViewBackImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Launcher.viewRegistry.registerWidget(shareButtonBackView);
            shareButtonBV.addView(shareButtonBackView);

            ImageView shareImage = new ImageView(context);
            RelativeLayout.LayoutParams musicDateTextViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            musicDateTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shareImage.setLayoutParams(musicDateTextViewLayoutParams);
            shareImage.setImageResource(R.drawable.set_share);
            shareImage.setPadding(Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2);
            shareButtonBV.addView(shareImage);

            builder.bindings.quoteBinding.getCopyButtonBV().removeAllViews();
            RelativeLayout copyButtonBV = builder.bindings.quoteBinding.getCopyButtonBV();
            int musicStartIconWidthAndHeight = Launcher.instance.screenWidth/8;
            RelativeLayout.LayoutParams musicStartButtonViewLayoutParams = new RelativeLayout.LayoutParams(musicStartIconWidthAndHeight, musicStartIconWidthAndHeight);
            copyButtonBV.setLayoutParams(musicStartButtonViewLayoutParams);
            musicStartButtonViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            float screenWidthF = Launcher.instance.screenWidth;
            // The copy button mirrors the share button's inset on the right side: 1080 - 135 - 108
            // = 837, so its right edge is at 972, 108 px from the edge.
            copyButtonBV.setX(screenWidthF - screenWidthF/8.0F - screenWidthF/10.0F);

            int musicStartButtonViewBackImageWidthFull = Launcher.instance.screenWidth/8;
            int musicStartButtonViewBackImageHeightFull = Launcher.instance.screenWidth/8;

            OutlineShapeView copyButtonBackView = new OutlineShapeView(musicStartButtonViewBackImageWidthFull, musicStartButtonViewBackImageHeightFull, 0, context, Launcher.instance.getThemeColor());
            RelativeLayout.LayoutParams buttonViewBackImageLayoutParams = new RelativeLayout.LayoutParams(musicStartButtonViewBackImageWidthFull, musicStartButtonViewBackImageHeightFull);
            copyButtonBackView.setLayoutParams(buttonViewBackImageLayoutParams);
            copyButtonBackView.setBackgroundColor(Color.TRANSPARENT);
            buttonViewBackImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Launcher.viewRegistry.registerWidget(copyButtonBackView);
            copyButtonBV.addView(copyButtonBackView);

            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams buttonViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(buttonViewLayoutParams);
            imageView.setImageResource(R.drawable.copy);
            imageView.setPadding(Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2);
            // The copy icon is added inside the outline view itself, whereas the share icon sits
            // next to its outline in the holder.
            copyButtonBackView.addView(imageView);

            String chevronColor = Launcher.instance.getThemeColor();
            // Both chevrons are squares one ninth of the screen width, 120 px on a 1080 px screen,
            // in the theme color.
            int buttonSize = Launcher.instance.screenWidth/9;

            RelativeLayout previousButtonBV = builder.bindings.quoteBinding.getPreviousButtonBV();
            RelativeLayout.LayoutParams previousButtonLayoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            previousButtonBV.setLayoutParams(previousButtonLayoutParams);
            // The chevron is centered at the bottom and then moved left by a fifth of the width
            // and up by an eighth of it: -216 and -135 on a 1080 px screen.
            previousButtonBV.setX((-Launcher.instance.screenWidth)/5);
            previousButtonBV.setY((-Launcher.instance.screenWidth)/8);
            previousButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            previousButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            ChevronView leftChevronView = new ChevronView(context,buttonSize,buttonSize,chevronColor);
            leftChevronView.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
            leftChevronView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(leftChevronView);
            previousButtonBV.addView(leftChevronView);

            buttonSize = Launcher.instance.screenWidth/9;
            RelativeLayout nextButtonBV = builder.bindings.quoteBinding.getNextButtonBV();
            RelativeLayout.LayoutParams nextButtonLayoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            nextButtonBV.setLayoutParams(nextButtonLayoutParams);
            nextButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nextButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // This one moves right by the same fifth, so the two buttons sit symmetrically about
            // the center.
            nextButtonBV.setX(Launcher.instance.screenWidth/5);
            nextButtonBV.setY((-Launcher.instance.screenWidth)/8);
            ChevronView rightChevronView = new ChevronView(context,buttonSize,buttonSize,chevronColor);
            rightChevronView.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
            rightChevronView.setBackgroundColor(Color.TRANSPARENT);
            // The same chevron drawing rotated 180 degrees points the other way for the next
            // button.
            rightChevronView.setRotation(180);
            Launcher.viewRegistry.registerWidget(rightChevronView);
            nextButtonBV.addView(rightChevronView);

            return container;
        }

        HomeLayoutBuilder builder = ((Launcher)data).homeBuilder;
        //calendar page
        if (builder.calendarPage == position) {
            return null;
        }
        //notes page
        else if (builder.notesPage == position) {
            // builder.keyboard is only created when the custom keyboard is enabled, so the
            // registrations below are guarded by the same check.
            boolean keyboardEnabled = AppUtils.isKeyboardEnabled();
            Context context = builder.context;

            if (keyboardEnabled) {
                builder.keyboard = new CustomKeyboard(builder.activity, context, R.xml.qwerty_layout);
            }

            container = new RelativeLayout(context);
            container.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));

            // The notes root spans the screen width and matches its parent's height. It is a
            // reused binding view, so it is detached from any earlier parent first.
            RelativeLayout notesFullScreenBV = builder.bindings.notesBinding.getNotesFullScreenBV();
            int musicBVWidthFull = Launcher.instance.screenWidth;
            notesFullScreenBV.setLayoutParams(new RelativeLayout.LayoutParams(
                    musicBVWidthFull, ViewGroup.LayoutParams.MATCH_PARENT));

            if (builder.bindings.notesBinding.getNotesFullScreenBV().getParent() != null) {
                ((ViewGroup) builder.bindings.notesBinding.getNotesFullScreenBV().getParent()).removeView(
                        builder.bindings.notesBinding.getNotesFullScreenBV());
            }
            container.addView(notesFullScreenBV);

            // Inserted at index 0 so the corner frame is drawn behind the notes content that is
            // already in the view.
            CornerFrameView cornerFrameView = new CornerFrameView(context, Launcher.instance.getThemeColor());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cornerFrameView.setLayoutParams(layoutParams);
            cornerFrameView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(cornerFrameView);
            notesFullScreenBV.addView(cornerFrameView, 0);

            RelativeLayout addNoteStartButtonBV = builder.bindings.notesBinding.getAddNoteStartButtonBV();
            musicBVWidthFull = Launcher.instance.screenWidth;
            // The add-note start button is 30% by 25% of the screen width, 324 by 270 px on a 1080
            // px screen, and centered.
            int addNoteSeedViewWidthFull = musicBVWidthFull*30/100;
            int addNoteSeedViewHeightFull = musicBVWidthFull*25/100;

            RelativeLayout.LayoutParams musicStartButtonViewLayoutParams = new RelativeLayout.
                    LayoutParams(addNoteSeedViewWidthFull,addNoteSeedViewHeightFull);
            musicStartButtonViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addNoteStartButtonBV.setLayoutParams(musicStartButtonViewLayoutParams);


            // A vertical centered column places the add-note label above its outlined plus icon.
            LinearLayout addNoteStartLayout = new LinearLayout(context);
            addNoteStartLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            addNoteStartLayout.setGravity(Gravity.CENTER);
            addNoteStartLayout.setPadding(Launcher.instance.spacing, Launcher.instance.spacing, Launcher.instance.spacing, Launcher.instance.spacing);
            addNoteStartLayout.setOrientation(LinearLayout.VERTICAL);

            addNoteStartButtonBV.addView(addNoteStartLayout);

            TextView addNoteButtonTextView = new TextView(context);
            RelativeLayout.LayoutParams addNoteButtonViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addNoteButtonViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addNoteButtonTextView.setGravity(Gravity.CENTER);
            addNoteButtonTextView.setLayoutParams(addNoteButtonViewLayoutParams);
            // Five pixels of padding on the sides and bottom and one spacing unit on top separate
            // the label from the icon below it.
            addNoteButtonTextView.setPadding(5, Launcher.instance.spacing, 5,5);
            addNoteButtonTextView.setText(context.getResources().getString(R.string.addnote));
            AppUtils.styleText(addNoteButtonTextView, 20, Launcher.instance.getTextSizeOffset(), Launcher.instance.accentColor, Launcher.instance.getTypeface(), Typeface.BOLD);

            addNoteStartLayout.addView(addNoteButtonTextView);

            // The outline and icon are one ninth of the screen width square, 120 px on a 1080 px
            // screen.
            int addNouteBackImageViewWidthFull = Launcher.instance.screenWidth/9;
            int addNouteBackImageViewHeightFull = Launcher.instance.screenWidth/9;

            OutlineShapeView addNoteButtonBackView = new OutlineShapeView(addNouteBackImageViewWidthFull, addNouteBackImageViewHeightFull,0, context, Launcher.instance.getThemeColor());
            RelativeLayout.LayoutParams musicStartButtonViewBackImageNewViewTypeLayoutParams = new RelativeLayout.LayoutParams(addNouteBackImageViewWidthFull, addNouteBackImageViewHeightFull);
            addNoteButtonBackView.setBackgroundColor(Color.TRANSPARENT);
            addNoteButtonBackView.setLayoutParams(musicStartButtonViewBackImageNewViewTypeLayoutParams);
            musicStartButtonViewBackImageNewViewTypeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Launcher.viewRegistry.registerWidget(addNoteButtonBackView);

            addNoteStartLayout.addView(addNoteButtonBackView);

            ImageView addNoteImage = new ImageView(context);
            RelativeLayout.LayoutParams autoScrollingTextScrollingTextViewLayoutParams = new RelativeLayout.LayoutParams(
                    addNouteBackImageViewWidthFull, addNouteBackImageViewHeightFull);
            autoScrollingTextScrollingTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addNoteImage.setLayoutParams(autoScrollingTextScrollingTextViewLayoutParams);
            addNoteImage.setImageResource(R.drawable.add);
            addNoteImage.setPadding(Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2);
            addNoteButtonBackView.addView(addNoteImage);

            // A tenth of the screen height is the unit for the note dialog rows: the note field
            // height, the save button size and the title row.
            int musicBottomRelativeLayoutViewHeightFull = Launcher.instance.screenHeight/10;

            // The add-note dialog covers the whole screen in black, with a corner frame inserted
            // behind its existing children.
            RelativeLayout addNotesDialogBV = builder.bindings.notesBinding.getAddNotesDialogBV();
            addNotesDialogBV.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
            addNotesDialogBV.setBackgroundColor(Color.BLACK);
            cornerFrameView = new CornerFrameView(context, Launcher.instance.getThemeColor());
            cornerFrameView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cornerFrameView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(cornerFrameView);
            addNotesDialogBV.addView(cornerFrameView, 0);

            musicBVWidthFull = Launcher.instance.screenWidth;

            // The note field leaves one unit of width free for the square save button. A 1080 by
            // 2000 screen gives a unit of 200 and a field of 880 by 200 px.
            musicBVWidthFull-=musicBottomRelativeLayoutViewHeightFull;
            NoteEditText textView = new NoteEditText(musicBVWidthFull,
                    musicBottomRelativeLayoutViewHeightFull, context, Launcher.instance.getTypeface());

            textView.setLayoutParams(new RelativeLayout.LayoutParams(
                    (Launcher.instance.screenWidth)-musicBottomRelativeLayoutViewHeightFull,
                    musicBottomRelativeLayoutViewHeightFull));
            textView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(textView);
            addNotesDialogBV.addView(textView);

            // The save button is one unit square, right-aligned and pulled two spacing units in
            // from the right edge.
            RelativeLayout saveNoteButtonBV = builder.bindings.notesBinding.getSaveNoteButtonBV();
            musicBVWidthFull = musicBottomRelativeLayoutViewHeightFull;
            RelativeLayout.LayoutParams musicBottomRelativeLayoutViewLayoutParams = new RelativeLayout.LayoutParams(musicBVWidthFull,musicBVWidthFull);
            saveNoteButtonBV.setLayoutParams(musicBottomRelativeLayoutViewLayoutParams);
            musicBottomRelativeLayoutViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            saveNoteButtonBV.setX((-Launcher.instance.spacing)*2);
            ImageView saveNoteImage = new ImageView(context);
            RelativeLayout.LayoutParams musicBottomImageViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            musicBottomImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            saveNoteImage.setLayoutParams(musicBottomImageViewLayoutParams);
            saveNoteImage.setImageResource(R.drawable.right_check);
            saveNoteImage.setPadding(Launcher.instance.spacing, Launcher.instance.spacing, Launcher.instance.spacing, Launcher.instance.spacing);
            saveNoteButtonBV.addView(saveNoteImage);

            builder.bindings.notesBinding.getTitleEditTextBV().removeAllViews();
            // The title row is the screen width minus six spacing units and one unit tall, placed
            // one unit down, below the field row.
            RelativeLayout titleEditTextLayout = builder.bindings.notesBinding.getTitleEditTextBV();
            musicBVWidthFull = Launcher.instance.screenWidth;
            musicBVWidthFull-=Launcher.instance.spacing*6;

            RelativeLayout.LayoutParams titleEditTextLayoutLayoutParams = new RelativeLayout.LayoutParams(
                    musicBVWidthFull,musicBottomRelativeLayoutViewHeightFull);
            titleEditTextLayout.setLayoutParams(titleEditTextLayoutLayoutParams);
            titleEditTextLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleEditTextLayout.setY(musicBottomRelativeLayoutViewHeightFull);

            int musicSettingsBottomBRVIW = Launcher.instance.screenWidth;

            int musicSettingsBottomBRVIH = musicBottomRelativeLayoutViewHeightFull;

            // The title outline is one spacing unit shorter than the row, and the title EditText
            // inside fills it at index 0.
            PathOutlineView brvBV = new PathOutlineView(context, musicSettingsBottomBRVIW-(Launcher.instance.spacing*6), musicSettingsBottomBRVIH-Launcher.instance.spacing,Launcher.instance.getThemeColor());
            brvBV.setLayoutParams(new RelativeLayout.LayoutParams(
                    Launcher.instance.screenWidth-(Launcher.instance.spacing*6),
                    musicBottomRelativeLayoutViewHeightFull-Launcher.instance.spacing));
            brvBV.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(brvBV);
            titleEditTextLayout.addView(brvBV, 0);

            EditText titleEditText = new EditText(context);
            titleEditText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleEditText.setHint(context.getResources().getString(R.string.title));
            titleEditText.setHintTextColor(Color.LTGRAY);
            // The title text is nudged down by a quarter spacing unit inside its outline.
            titleEditText.setY(Launcher.instance.spacing/4.0F);

            titleEditText.setTypeface(Launcher.instance.getTypeface());
            titleEditText.setBackgroundColor(Color.TRANSPARENT);
            titleEditText.setGravity(Gravity.CENTER_VERTICAL);
            titleEditText.setPadding(Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2);
            titleEditText.setTextColor(Color.WHITE);
            brvBV.addView(titleEditText, 0);

            // Registration with the custom keyboard happens only while the keyboard is enabled,
            // the same condition under which builder.keyboard was created above.
            if (AppUtils.isKeyboardEnabled()) {
                builder.keyboard.registerEditText(titleEditText);
            }

            builder.bindings.notesBinding.getDescriptionEditTextBV().removeAllViews();
            RelativeLayout descriptionEditTextLayout = builder.bindings.notesBinding.getDescriptionEditTextBV();
            musicBVWidthFull = Launcher.instance.screenWidth;


            // The description area takes the screen height minus two units and seven spacing
            // units. On a 2000 px screen with 10 px spacing that is 2000 - 400 - 70 = 1530 px,
            // placed two units down.
            int mB = Launcher.instance.screenHeight-musicBottomRelativeLayoutViewHeightFull-musicBottomRelativeLayoutViewHeightFull-(Launcher.instance.spacing*7);

            musicBVWidthFull-=Launcher.instance.spacing*6;
            RelativeLayout.LayoutParams descriptionEditTextLayoutLayoutParams = new RelativeLayout.LayoutParams(
                    musicBVWidthFull,mB);
            descriptionEditTextLayout.setLayoutParams(descriptionEditTextLayoutLayoutParams);
            descriptionEditTextLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            descriptionEditTextLayout.setY(musicBottomRelativeLayoutViewHeightFull+musicBottomRelativeLayoutViewHeightFull);
            // The description area never shrinks below two units, 400 px in that example.
            descriptionEditTextLayout.setMinimumHeight(musicBottomRelativeLayoutViewHeightFull+musicBottomRelativeLayoutViewHeightFull);

            // The inner layout height starts at 71% of the screen height. It then goes through
            // ColorAlpha.scale with the screen width and 55/100, and the navigation bar height is
            // subtracted from the result.
            int musicSettingsStartLayoutViewBackImageHeightFull = (Launcher.instance.screenHeight*71)/100;
            int musicSettingsStartLayoutViewBackImageWidthFull = Launcher.instance.screenWidth;

            musicSettingsStartLayoutViewBackImageHeightFull = ColorAlpha.scale(
                    musicSettingsStartLayoutViewBackImageWidthFull,55,100, musicSettingsStartLayoutViewBackImageHeightFull);
            musicSettingsStartLayoutViewBackImageHeightFull-=AppUtils.getNavigationBarHeight();

            // mB now holds the inner layout height instead of the outer one. It is reused once
            // more below as the padding value.
            mB = musicSettingsStartLayoutViewBackImageHeightFull;

            musicSettingsStartLayoutViewBackImageWidthFull = Launcher.instance.screenWidth;
            musicSettingsStartLayoutViewBackImageWidthFull-=Launcher.instance.spacing*6;

            RelativeLayout descriptionDateTextLayout = new RelativeLayout(context);
            descriptionDateTextLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    musicSettingsStartLayoutViewBackImageWidthFull,mB));
            descriptionDateTextLayout.setBackgroundColor(Color.TRANSPARENT);


            descriptionEditTextLayout.addView(descriptionDateTextLayout, 0);

            EditText descriptionEditText = new EditText(context);
            descriptionEditText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            descriptionEditText.setHint(context.getResources().getString(R.string.description));

            descriptionEditText.setTypeface(Launcher.instance.getTypeface());
            descriptionEditText.setHintTextColor(Color.LTGRAY);

            descriptionEditText.setBackgroundColor(Color.TRANSPARENT);
            descriptionEditText.setGravity(Gravity.START);

            // mB is reused as the padding, two spacing units on every side of the description
            // field.
            mB = Launcher.instance.spacing*2;

            descriptionEditText.setPadding(mB, mB, mB, mB);

            descriptionEditText.setTextColor(Color.WHITE);

            descriptionDateTextLayout.addView(descriptionEditText, 0);

            if (AppUtils.isKeyboardEnabled()) {
                builder.keyboard.registerEditText(descriptionEditText);
            }

            // The add-note heading button is a tenth of the screen height square.
            int buttonSize = Launcher.instance.screenHeight/10;
            View showNoteBV = builder.bindings.notesBinding.getShowNotesBV();
            musicBVWidthFull = Launcher.instance.screenWidth;
            int musicBVHeightFull = Launcher.instance.screenHeight;
            // The notes list view fills the screen. The variable underline is reused for several
            // unrelated params objects below.
            RelativeLayout.LayoutParams underline = new RelativeLayout.LayoutParams(musicBVWidthFull,musicBVHeightFull);
            underline.addRule(RelativeLayout.CENTER_HORIZONTAL);
            showNoteBV.setLayoutParams(underline);

            RelativeLayout addNoteHeadingButtonBV = builder.bindings.notesBinding.getAddNoteHeadingButtonBV();
            underline = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
            addNoteHeadingButtonBV.setLayoutParams(underline);
            // The heading button is right-aligned and moved down one spacing unit. Its outline and
            // icon are one ninth of the screen width.
            underline.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addNoteHeadingButtonBV.setY(Launcher.instance.spacing);
            int musicSettingsBottomLayoutTextImageBGIWFull = Launcher.instance.screenWidth/9;
            int musicSettingsBottomLayoutTextImageBGIHFull = Launcher.instance.screenWidth/9;
            OutlineShapeView addNoteHeadingBackView = new OutlineShapeView(musicSettingsBottomLayoutTextImageBGIWFull, musicSettingsBottomLayoutTextImageBGIHFull,0, context, Launcher.instance.getThemeColor());
            underline = new RelativeLayout.LayoutParams(musicSettingsBottomLayoutTextImageBGIWFull, musicSettingsBottomLayoutTextImageBGIHFull);
            underline.addRule(RelativeLayout.CENTER_IN_PARENT);
            addNoteHeadingBackView.setLayoutParams(underline);
            addNoteHeadingBackView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.registerWidget(addNoteHeadingBackView);
            addNoteHeadingButtonBV.addView(addNoteHeadingBackView);
            ImageView addNoteHeadingImage = new ImageView(context);
            // The plus icon sits at the right of its outline and is centered vertically inside it.
            underline = new RelativeLayout.LayoutParams(musicSettingsBottomLayoutTextImageBGIWFull, musicSettingsBottomLayoutTextImageBGIHFull);
            underline.addRule(RelativeLayout.CENTER_VERTICAL);
            underline.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addNoteHeadingImage.setLayoutParams(underline);
            addNoteHeadingImage.setImageResource(R.drawable.add);
            addNoteHeadingImage.setPadding(Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2, Launcher.instance.spacing*2);
            addNoteHeadingBackView.addView(addNoteHeadingImage, 0);


            // A null notes list leaves both views as they are. An empty list shows the add-note
            // start button, and a non-empty one shows the notes list. The other view's visibility
            // is not changed here.
            ArrayList notes = LauncherState.notes;
            if(notes != null) {
                if (notes.size() == 0) {
                    builder.bindings.notesBinding.getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                } else {
                    builder.bindings.notesBinding.getShowNotesBV().setVisibility(View.VISIBLE);
                }
            }
            return container;
        }
        else{
            // Any position that matches none of the configured pages gets a plain white page.
            RelativeLayout pageView = new RelativeLayout(Launcher.instance);
            pageView.setBackgroundColor(Color.WHITE);
            return pageView;
        }
    }

}
