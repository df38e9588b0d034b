package progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import bars.AnimatedBarView;

/**
 * Frame of the weather layer's bar panel: an outline with a cut top-right corner and a translucent
 * baseline, holding the animated bars. The bars take the frame's colour.
 */
public final class ProgressBarView extends RelativeLayout {
    public final int width, height;
    // a thirtieth of the width; e.g. 468 px gives 15
    public final int unit;
    /** Hex without '#'. */
    public final String colorHex;
    public final Paint paint;
    public final Path path;

    public ProgressBarView(Context context, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        // Integer division: widths under 30 px give 0, and then nothing is drawn.
        this.unit = width / 30;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // The frame is drawn behind the bars.
        setWillNotDraw(false);
    }

    public void addView(AnimatedBarView bar) {
        // Only this overload tints the bar; other addView overloads add it with its own colour.
        bar.setColorHex(colorHex);
        super.addView(bar);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unit == 0) {
            return;
        }
        // The laid-out size, which may be lower than the constructor's height.
        int w = getWidth();
        int h = getHeight();
        float inset = unit / 2f;
        paint.setStyle(Paint.Style.STROKE);
        // A sixth of the unit, e.g. 15 / 6 = 2.5 px.
        paint.setStrokeWidth(unit / 6f);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        path.moveTo(inset, inset);
        // The corner cut runs from three units left of the right edge to three units down, e.g. 45
        // px for a unit of 15.
        path.lineTo(w - unit * 3, inset);
        path.lineTo(w - inset, unit * 3);
        path.lineTo(w - inset, h - inset);
        path.lineTo(inset, h - inset);
        path.close();
        canvas.drawPath(path, paint);

        // Alpha 0x4D, about 30%. colorHex must be six digits here, or parseColor throws.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        paint.setStrokeWidth(unit / 2f);
        // Baseline drawn 1.5 units above the bottom, one unit in from each side.
        canvas.drawLine(unit, h - unit * 1.5f, w - unit, h - unit * 1.5f, paint);
    }
}
