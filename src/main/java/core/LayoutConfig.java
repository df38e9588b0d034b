package core;

import android.graphics.Typeface;

/**
 * Size, position and style of one app slot. The builder fills the slot fields; the framed icon
 * view reads its frame size, inset, corner radius and colour from the last four.
 */
public final class LayoutConfig {
    public int width;
    public int height;
    public int x;
    public int y;
    public int padding;
    public int sizePercentX;
    public int sizePercentY;
    public int iconPercentX;
    public int iconPercentY;
    public int textPercent;
    /** 0 draws the app in a polygon frame, 1 in a circle with a badge. */
    public int iconMode;
    public int labelStyle;
    public String iconColor;
    public Typeface typeface;
    /**
     * -1 means no tint.
     */
    public int tintColor;
    public boolean showLabel;
    /**
     * RelativeLayout rule verbs added to the slot; null for none.
     */
    public int[] rules;
    public boolean enableClick;
    public boolean enableLongClick;

    /**
     * 0 means unset; createAppView computes it and stores it here.
     */
    public int size;
    public int insetPercent;
    public int radiusPercent;
    /**
     * Null means the theme colour, which createAppView fills in.
     */
    public String color;
}
