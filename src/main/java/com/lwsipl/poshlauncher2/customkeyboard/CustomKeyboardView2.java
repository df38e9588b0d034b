package com.lwsipl.poshlauncher2.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

/**
 * The panel the custom keyboard sits in at the bottom of the screen: black, with a line in the
 * keyboard colour (the launcher's accent colour, set by the home layout) along its top edge.
 */
public final class CustomKeyboardView2 extends LinearLayout {

    // Six hex digits without '#'.
    private static String color = "1BA1E2";

    private final Paint line = new Paint();

    public CustomKeyboardView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        // The line is drawn over the top padding, so the keys start below it.
        int lineHeight = Math.max(2, context.getResources().getDisplayMetrics().densityDpi / 80);
        // densityDpi / 80, at least 2 px: 420 dpi gives a 5 px line, 160 dpi or less gives 2 px.
        setPadding(0, lineHeight, 0, 0);
        // A LinearLayout does not call onDraw by default; without this the top line is never
        // drawn.
        setWillNotDraw(false);
    }

    /**
     * Shared by every panel and nothing is redrawn here, so a panel on screen shows the new colour
     * at its next draw. The value must parse as hex, or onDraw throws.
     */
    public static void setColor(String hex) {
        color = hex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        line.setColor(Color.parseColor("#" + color));
        canvas.drawRect(0, 0, getWidth(), getPaddingTop(), line);
    }
}
