package com.lwsipl.poshlauncher2.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keys of the custom keyboard: the platform keyboard view, with every key outlined in the
 * keyboard colour (the launcher's accent colour, set by the home layout).
 */
public final class CustomKeyboardView1 extends KeyboardView {

    // Six hex digits without '#'.
    private static String color = "1BA1E2";

    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomKeyboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2f);
    }

    /**
     * The colour is static and shared by every keyboard view. It shows on the next redraw.
     */
    public static void setColor(String hex) {
        color = hex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        // The colour must be six hex digits, or parseColor throws. It is parsed again on every
        // draw.
        outline.setColor(Color.parseColor("#" + color));
        // The inset is twice the 2 px stroke, 4 px on each side, so a 100 px key gets a 92 px
        // outline.
        float inset = outline.getStrokeWidth() * 2;
        for (Keyboard.Key key : keyboard.getKeys()) {
            float left = getPaddingLeft() + key.x + inset;
            float top = getPaddingTop() + key.y + inset;
            canvas.drawRect(left, top, left + key.width - 2 * inset, top + key.height - 2 * inset, outline);
        }
    }
}
