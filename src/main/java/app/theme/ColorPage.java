package app.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.core.ColorPickListener;

/**
 * Free colour picker of the theme editor's colour page: the hue runs across, and downwards the
 * colour goes from white through the pure hue (middle) to black. Lifting the finger reports the
 * colour under it to the listener and rings that point.
 */
public final class ColorPage extends View {

    /** Whom the picked colour is saved for (the editor's ShortcutSource). */
    public final Object owner;
    public ColorPickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A negative x means nothing has been picked yet, so no ring is drawn.
     */
    private float markX = -1;
    private float markY;

    public ColorPage(Context context, Object owner) {
        super(context);
        this.owner = owner;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(3.0F);
    }

    /** The colour at the point; points outside are taken at the nearest edge. */
    public int colorAt(float x, float y) {
        float across = Math.max(0.0F, Math.min(1.0F, x / getWidth()));
        float down = Math.max(0.0F, Math.min(1.0F, y / getHeight()));
        float hue = across * 360.0F;
        // HSV hue runs from 0 up to 360, not including 360. The right edge wraps to 0, which is
        // the same red as the left edge.
        if (hue >= 360.0F) {
            hue = 0.0F;
        }
        // For example, down 0.25 gives saturation 0.5 and brightness 1, down 0.75 gives saturation
        // 1 and brightness 0.5, and down 1 gives black.
        float saturation = down < 0.5F ? down * 2 : 1.0F;
        float brightness = down < 0.5F ? 1.0F : (1.0F - down) * 2;
        return Color.HSVToColor(new float[]{hue, saturation, brightness});
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // i * 60 % 360 runs 0 to 300 and then back to 0, so red sits at both ends, as in
            // colorAt.
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1.0F, 1.0F});
        }
        // Null positions spread the seven hues evenly across the width.
        paint.setShader(new LinearGradient(0, 0, width, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        // This is drawn over the hues: white at the top, the clear middle showing the pure hue,
        // and black at the bottom, matching colorAt.
        paint.setShader(new LinearGradient(0, 0, 0, height,
                new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        if (markX >= 0) {
            // The ring radius is one twentieth of the height.
            canvas.drawCircle(markX, markY, height / 20.0F, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dragging across the picker chooses a hue; it must not turn the page.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                // Only the lift picks a colour. The ring uses the raw point, which may lie outside
                // the view, while colorAt clamps it.
                markX = event.getX();
                markY = event.getY();
                invalidate();
                if (listener != null) {
                    listener.onColorPicked(colorAt(markX, markY));
                }
                return true;
            default:
                return true;
        }
    }
}
