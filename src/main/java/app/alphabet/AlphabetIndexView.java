/*
 * Draws one letter section of an app list: the section's letter as a heading, then one row per app
 * with a framed icon, an optional badge circle and a shortened label. setApps reads the rows and
 * the letter from a map, sizes the view to one itemHeight per row and asks for a redraw. onDraw
 * walks the rows by pixel offset and reads the icon cache and the shared badge-count map for each
 * app. hitTestIndex maps the stored touch point back to a row using the same itemHeight spacing.
 * Neither method assigns the layout fields or the paints, so they must be set before these run.
 */
package app.alphabet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import common.AppComponent;
import common.AppUtils;
import app.core.BadgeCounts;
import app.home.OutlineView;
import app.model.AppEntry;
import paints.PaintFactory;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.HashMap;
import java.util.List;

public final class AlphabetIndexView extends OutlineView {
    /**
     * Fixed 5 dp gap that is subtracted from the width available to each label.
     */
    public static final int ITEM_PADDING = AppUtils.dpToPx(5.0f);
    public int itemHeight;
    public int sectionX;
    public int sectionWidth;
    public float touchY;
    public int itemSpacing;
    public Paint sectionPaint;
    public int viewWidth;
    public Drawable iconDrawable;
    public boolean touched;
    public int itemSize;
    public RectF sectionRect;
    public List sectionList;
    public String alphabet;
    public int topOffset;
    public TextPaint labelPaint;
    public SectionClickListener clickListener;
    public TextPaint badgePaint;
    public TextPaint titlePaint;
    public float touchX;

    public AlphabetIndexView(Launcher launcher) {
        super(launcher);
    }

    public void setApps(HashMap<String, Object> sectionData) {
        // Both map keys are read without a check, and sectionList is used straight away to size
        // the view.
        sectionList = (List) sectionData.get("SECTION_LIST");
        alphabet = (String) sectionData.get("SECTION_ALPHABET");
        getLayoutParams().width = viewWidth;
        // One itemHeight per app: for example, 4 apps at an itemHeight of 60 px give a height of
        // 240 px.
        getLayoutParams().height = sectionList.size() * itemHeight;
        invalidate();
    }

    public void setOnClickListener(SectionClickListener listener) {
        clickListener = listener;
    }

    // Returns the row under the last touch point, or -1 when there is none.
    public static int hitTestIndex(AlphabetIndexView view) {
        for (int index = 0, y = 0; y < view.sectionList.size() * view.itemHeight;
             y += view.itemHeight, index++) {
            if (view.touchX > view.sectionX && view.touchX < view.sectionX + view.sectionWidth) {
                if (view.touchY > y && view.touchY < y + view.itemHeight) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Adds the launcher's font offset to the size in dp, converts it to pixels, then truncates.
     * For example, size 14 with an offset of 2 gives 16 dp, which is 32 px at density 2.
     */
    public final void applyTextSize(TextPaint paint, int size) {
        paint.setTextSize(
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                Launcher.instance.getFontSizeOffset() + size,
                                getResources().getDisplayMetrics()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Launcher launcher = Launcher.instance;
        titlePaint.setTypeface(launcher.getFontTypeface());
        // Sizes and typefaces are set again on every draw, so a change to the font setting shows
        // on the next redraw.
        applyTextSize(titlePaint, 18);
        labelPaint.setTypeface(launcher.getFontTypeface());
        applyTextSize(labelPaint, 14);
        // The baseline is c - (ascent + descent) / 2, where c is topOffset + itemSize / 2. This
        // puts the letter's vertical middle level with the middle of the first icon frame.
        canvas.drawText(
                alphabet,
                sectionX / 2,
                (((titlePaint.descent() - titlePaint.ascent()) / 2.0f)
                                + ((itemSize / 2) + topOffset))
                        - titlePaint.descent(),
                titlePaint);
        // offset moves in steps of itemHeight, so offset / itemHeight is the row index. For
        // example, an itemHeight of 60 and an offset of 120 give row 2.
        for (int offset = 0; offset < sectionList.size() * itemHeight; offset += itemHeight) {
            AppEntry fApp = (AppEntry) sectionList.get(offset / itemHeight);
            int x_left = sectionX + (itemSpacing / 2);
            int y_top = offset + topOffset;
            sectionRect.set(
                    x_left,
                    y_top,
                    x_left + itemSize,
                    y_top + itemSize);
            RectF bounds = sectionRect;
            Paint paint = sectionPaint;
            // The frame is drawn before the icon, so the icon is painted over it.
            drawOctagonFrame(canvas, paint, bounds);
            this.iconDrawable = AppComponent.instance().iconCache.getIcon(fApp.packageName, fApp.className);
            if (this.iconDrawable != null) {
                canvas.save();
                // The icon is moved in by sizeRatio / 2 and shrunk by sizeRatio, so it sits
                // centred in the frame square. For example, an itemSize of 48 and a sizeRatio of 8
                // give a 40 px icon at offset 4.
                canvas.translate(
                        x_left + (sizeRatio / 2.0f),
                        y_top + (sizeRatio / 2.0f));
                int iconSize = (int) (itemSize - sizeRatio);
                this.iconDrawable.setBounds(0, 0, iconSize, iconSize);
                this.iconDrawable.draw(canvas);
                canvas.restore();
            }
            // The badge count is read again on every draw and stored on the entry. A null package,
            // a null map or a missing entry resets it to 0.
            if (fApp.packageName != null
                    && BadgeCounts.counts != null
                    && BadgeCounts.counts.get(fApp.packageName) != null) {
                fApp.badgeCount = (Integer) BadgeCounts.counts.get(fApp.packageName);
            } else {
                fApp.badgeCount = 0;
            }
            if (fApp.badgeCount > 0) {
                // withStyle switches sectionPaint to FILL and returns a builder starting with "#".
                // The launcher's badge colour is appended to it before parsing.
                paint.setColor(
                        Color.parseColor(
                                PaintFactory.withStyle(paint, Paint.Style.FILL, "#")
                                        .append(Launcher.instance.getBadgeColor())
                                        .toString()));
                // The circle has radius topOffset and is centred a quarter of topOffset in from
                // the frame's top-right corner.
                canvas.drawCircle(
                        bounds.right - (topOffset / 4),
                        bounds.top + (topOffset / 4),
                        topOffset,
                        paint);
                // The number is drawn at the circle's centre with badgePaint, but its baseline
                // shift uses labelPaint's descent.
                if (Launcher.instance.showBadgeCount) {
                    canvas.drawText(
                            String.valueOf(fApp.badgeCount),
                            bounds.right - (topOffset / 4),
                            bounds.top
                                    + (topOffset / 4)
                                    + labelPaint.descent(),
                            badgePaint);
                }
            }
            // Label width is sectionWidth minus two spacings, the icon and the padding. For
            // example, 300 - 20 - 48 - 10 = 222 px. The label starts two spacings past the icon's
            // column, with its baseline at the row middle plus the descent.
            canvas.drawText(
                    TextUtils.ellipsize(
                                    fApp.label,
                                    labelPaint,
                                    sectionWidth
                                            - (itemSpacing * 2)
                                            - itemSize
                                            - ITEM_PADDING,
                                    TextUtils.TruncateAt.END)
                            .toString(),
                    (itemSpacing * 2) + sectionX + itemSize,
                    (itemHeight / 2) + offset + labelPaint.descent(),
                    labelPaint);
        }
    }
}
