package bars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Decorative moving bars of the weather layer, in the colour of the panel holding them. Kind 0 is
 * a highlight sliding along a track across the width; kind 1 is a row of level bars rising and
 * falling up to span px. With animation off (the animation preference) the bars stand still.
 * Frames advance only while the view is attached and shown.
 */
public final class AnimatedBarView extends View {
    public static final int KIND_SCANNER = 0;
    public static final int KIND_LEVELS = 1;
    public static final int FRAMES = 60;
    public static final int LEVEL_BARS = 8;
    public static final long FRAME_MILLIS = 40L;
    // checks a hidden view again after this long
    public static final long IDLE_MILLIS = 500L;

    public final int width, height, span, kind;
    public final boolean animated;
    // a thirtieth of the width; e.g. 468 px gives 15
    public final int unit;
    /** Hex without '#'. */
    public String colorHex = "FFFFFF";
    public int frame;
    public boolean attached = false;
    public final Paint paint;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!attached) {
                return;
            }
            boolean shown = isShown();
            if (shown) {
                // The frame wraps at 60, so at 40 ms per frame one full cycle takes 2.4 s.
                frame = (frame + 1) % FRAMES;
                invalidate();
            }
            // While attached but hidden, the view polls every 500 ms instead of drawing every 40
            // ms, and resumes when shown.
            postDelayed(this, shown ? FRAME_MILLIS : IDLE_MILLIS);
        }
    };

    public AnimatedBarView(Context context, int width, int height, boolean animated, int span, int kind) {
        super(context);
        this.width = width;
        this.height = height;
        this.animated = animated;
        this.span = span;
        this.kind = kind;
        this.unit = width / 30;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (animated) {
            // A pending frame is removed first, so attaching again does not start a second chain
            // that would double the speed.
            removeCallbacks(nextFrame);
            post(nextFrame);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Removing callbacks drops the pending frame, and the attached flag stops a frame that is
        // already running.
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // unit is 0 for widths under 30 px, and then nothing is drawn.
        if (unit == 0) {
            return;
        }
        // The laid-out size: the panel may clip the bar to less than its constructor height.
        int w = getWidth();
        int h = getHeight();
        double phase = Math.PI * 2 * frame / FRAMES;
        if (kind == KIND_SCANNER) {
            float trackY = h / 2f;
            paint.setStrokeWidth(unit / 4f);
            // colorHex must be six hex digits, or parseColor throws. The track uses alpha 4D, so
            // it is translucent.
            paint.setColor(Color.parseColor("#4D" + colorHex));
            canvas.drawLine(unit, trackY, w - unit, trackY, paint);
            // The highlight is a fifth of the span and moves back and forth with the phase.
            float length = Math.min(span, w) / 5f;
            // For w 468, unit 15 and span 300: length is 60 and travel is 378. start swings from
            // 15 at phase 0 to 393 at half a cycle, then back.
            float travel = w - 2 * unit - length;
            float start = unit + travel * (1 - (float) Math.cos(phase)) / 2;
            paint.setStrokeWidth(unit);
            paint.setColor(Color.parseColor("#" + colorHex));
            canvas.drawLine(start, trackY, start + length, trackY, paint);
        } else {
            float slot = (w - 2f * unit) / LEVEL_BARS;
            // Bars stand on h - unit, so the tallest reaches unit below the top when span is at
            // least h.
            float maxLevel = Math.min(span, h) - 2f * unit;
            paint.setStrokeWidth(slot / 3);
            for (int i = 0; i < LEVEL_BARS; i++) {
                // Each bar is a quarter turn behind its left neighbour; levels stay within 20-100%.
                float level = maxLevel * (0.6f + 0.4f * (float) Math.sin(phase + i * Math.PI / 2));
                float x = unit + slot * i + slot / 2;
                // Translucent, alternating 40% and 20%, so a sliding highlight stands out over them.
                paint.setColor(Color.parseColor((i % 2 == 0 ? "#66" : "#33") + colorHex));
                // Bars are drawn from the bottom up to their level.
                canvas.drawLine(x, h - unit, x, h - unit - level, paint);
            }
        }
    }
}
