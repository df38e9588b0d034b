package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import app.core.BadgeCounts;
import app.model.AppEntry;

import com.lwsipl.poshlauncher2.Launcher;

import common.AppComponent;
import core.LayoutConfig;

/**
 * Base of the framed app icons. A subclass draws its frame from the geometry fields, then calls
 * drawIcon, drawLabel and drawBadge. The frame is a square of config.size; when config.showLabel
 * is set the view is scaledSize tall and the label sits in the strip under the frame.
 */
public class ShapeBaseView extends View {
    // The builder's "no tint" value (HomeLayoutBuilder.unsetValue).
    private static final int NO_TINT = -1;

    public LayoutConfig config;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public int centerX;
    public int centerY;
    public int inset;
    public int shapeLeft;
    public float shapeTop;
    public int shapeWidth;
    public int shapeHeight;
    public int strokeWidth;
    public int cornerCut;
    public int cornerRadius;
    public float scaledSize;
    /** The app shown, and its index in the launcher's app list (the home row slot). */
    public AppEntry app;
    public int appIndex;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable tintedIcon;
    private Drawable tintedSource;

    public ShapeBaseView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Square geometry from config: the frame is config.size less an inset of 15% of
     * insetPercent% of it, centred; corners are cut by a fifth of the side.
     */
    public void setup() {
        int size = config.size;
        centerX = size / 2;
        centerY = size / 2;
        // Integer steps, each truncating. For size 200 and insetPercent 50: 200*50/100 = 100, then
        // 100*15/100 = 15, so the frame is 185.
        inset = ((size * config.insetPercent) / 100 * 15) / 100;
        shapeWidth = size - inset;
        shapeHeight = size - inset;
        // shapeLeft is rounded down but shapeTop is not. For a frame of 185 in a size of 200, left
        // is 8 and top is 7.5.
        shapeLeft = centerX - shapeWidth / 2;
        shapeTop = centerY - shapeHeight / 2f;
        // The stroke is 1/40 of the frame and at least 1 px, so 185 gives 4.
        strokeWidth = Math.max(1, shapeWidth / 40);
        // A frame of 185 gives a cut of 37.
        cornerCut = shapeWidth / 5;
        // The radius comes from the whole size, not from the frame.
        cornerRadius = (size * config.radiusPercent) / 100;
        // The label strip is 25% of size, so 200 gives a 50 px strip.
        scaledSize = size * 1.25f;
    }

    /** The app's icon, iconPercentX/Y of the frame, centred, tinted when config.tintColor is set. */
    public void drawIcon(Canvas canvas) {
        if (app == null) {
            return;
        }
        Drawable icon = AppComponent.instance().iconCache.getIcon(app.packageName, app.className);
        // Integer percentages of the frame; a result of 0 px skips the icon.
        int iconWidth = shapeWidth * config.iconPercentX / 100;
        int iconHeight = shapeHeight * config.iconPercentY / 100;
        if (icon == null || iconWidth <= 0 || iconHeight <= 0) {
            return;
        }
        // A drawable without a constant state cannot be copied, so it draws untinted.
        if (config.tintColor != NO_TINT && icon.getConstantState() != null) {
            // The cached icon is shared with the drawer, so the tint goes on a copy.
            if (tintedSource != icon) {
                tintedSource = icon;
                tintedIcon = icon.getConstantState().newDrawable(getResources()).mutate();
                tintedIcon.setColorFilter(new PorterDuffColorFilter(config.tintColor, PorterDuff.Mode.SRC_IN));
            }
            icon = tintedIcon;
        }
        int left = centerX - iconWidth / 2;
        int top = centerY - iconHeight / 2;
        icon.setBounds(left, top, left + iconWidth, top + iconHeight);
        icon.draw(canvas);
    }

    /** The app's label, ellipsized to the view width, in the strip between size and scaledSize. */
    public void drawLabel(Canvas canvas) {
        if (app == null || !config.showLabel) {
            return;
        }
        float strip = scaledSize - config.size;
        textPaint.setColor(Color.parseColor("#" + (config.iconColor != null ? config.iconColor : "FFFFFF")));
        if (config.typeface != null) {
            textPaint.setTypeface(config.typeface);
        }
        textPaint.setTextSize(strip * config.textPercent / 100f);
        // Before layout the width is 0, so config.size is used instead.
        int width = getWidth() > 0 ? getWidth() : config.size;
        CharSequence text = TextUtils.ellipsize(app.label, textPaint, width, TextUtils.TruncateAt.END);
        // ascent is negative. Subtracting half of ascent plus descent centres the text in the
        // strip.
        float baseline = config.size + strip / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text.toString(), centerX, baseline, textPaint);
    }

    /**
     * The unread count from BadgeCounts (also stored in app.badgeCount): a dot in the badge colour
     * at the frame's top-right corner, with the number when the launcher shows badge counts.
     */
    public void drawBadge(Canvas canvas) {
        if (app == null) {
            return;
        }
        Integer count = app.packageName == null ? null : BadgeCounts.counts.get(app.packageName);
        // This is written on every badge draw, so app.badgeCount follows BadgeCounts as last
        // drawn.
        app.badgeCount = count == null ? 0 : count;
        if (app.badgeCount <= 0) {
            return;
        }
        // Launcher.instance must be set whenever a badge is drawn.
        Launcher launcher = Launcher.instance;
        // The radius is an eighth of the frame: 185 gives 23.125. The dot touches the frame's top
        // and right edges.
        float radius = shapeWidth / 8f;
        float x = shapeLeft + shapeWidth - radius;
        float y = shapeTop + radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + launcher.getBadgeColor()));
        canvas.drawCircle(x, y, radius, paint);
        if (launcher.showBadgeCount) {
            textPaint.setColor(Color.WHITE);
            // The number is 1.2 times the radius and is centred on the dot.
            textPaint.setTextSize(radius * 1.2f);
            canvas.drawText(String.valueOf(app.badgeCount), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
