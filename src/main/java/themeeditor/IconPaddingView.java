package themeeditor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

/**
 * Slider of the icon padding, 0 to {@link #MAX_PADDING} percent: the title on the upper half,
 * the track on the lower half with the filled part and the knob at {@link #progress}, the value
 * above the knob. The pager adapter creates the paints and the rect; IconTouchListener moves it.
 */
public final class IconPaddingView extends View {

    public static final int MAX_PADDING = 25;

    /** Knob position, 0 (left end of the track) to 1 (right end). */
    public float progress;
    public RectF rect;
    public Paint strokePaint;
    public TextPaint titlePaint;
    public TextPaint valuePaint;
    private int value;
    private IconPaddingListener listener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconPaddingView(Launcher launcher) {
        super(launcher);
    }

    /** Shows the value without reporting it. */
    public void setIconPaddingValue(int padding) {
        // Clamping to 0..25 before deriving progress keeps progress in 0..1. For example, 10 gives
        // 0.4 and 40 gives 1.
        value = Math.max(0, Math.min(padding, MAX_PADDING));
        progress = value / (float) MAX_PADDING;
        invalidate();
    }

    public void setOnIconPaddingChange(IconPaddingListener listener) {
        this.listener = listener;
    }

    // The track keeps a knob radius free at both ends so the knob stays inside the view.
    private float knobRadius() {
        // The track sits at three quarters of the height, so the knob spans from 5/8 to 7/8 of it.
        return getHeight() / 8.0F;
    }

    /** Moves the knob to the x coordinate; a new whole value is reported to the listener. */
    public void setProgressAt(float x) {
        float start = knobRadius();
        float length = getWidth() - 2 * start;
        // A view not yet laid out, or narrower than the knob, has no track; returning avoids
        // dividing by zero or a negative length.
        if (length <= 0) {
            return;
        }
        progress = Math.max(0.0F, Math.min(1.0F, (x - start) / length));
        // progress 0.5 gives round(12.5) = 13.
        int newValue = Math.round(progress * MAX_PADDING);
        // Only a change of the whole value is reported, so dragging within one step saves nothing;
        // the knob still redraws.
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onIconPaddingChanged(value);
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = knobRadius();
        // A y of -ascent puts the top of the title at the top of the view.
        canvas.drawText(getResources().getString(R.string.theme_icon_padding), 0, -titlePaint.ascent(), titlePaint);

        float trackY = height * 3 / 4.0F;
        // The track is two thirds of a knob radius tall; a corner radius of half that height
        // rounds its ends fully.
        float half = radius / 3;
        rect.set(radius, trackY - half, width - radius, trackY + half);
        canvas.drawRoundRect(rect, half, half, strokePaint);
        // This is the same mapping as setProgressAt, so the knob lands under the finger.
        float knobX = radius + progress * (width - 2 * radius);
        fillPaint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        // The rect is shared with the outline; set() restores it on every draw, so cutting right
        // to knobX here fills only the part left of the knob.
        rect.right = knobX;
        canvas.drawRoundRect(rect, half, half, fillPaint);
        canvas.drawCircle(knobX, trackY, radius, fillPaint);
        // The outline is drawn after the fill so it stays visible.
        canvas.drawCircle(knobX, trackY, radius, strokePaint);
        canvas.drawText(value + "%", knobX, trackY - radius - valuePaint.descent() * 2, valuePaint);
    }
}
