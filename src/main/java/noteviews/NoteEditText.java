package noteviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

/**
 * Heading bar of the add-note dialog: the "add note" label on the left and a line in the theme
 * colour along the bottom.
 */
public final class NoteEditText extends View {

    private final int width;
    private final int height;
    private final String label;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoteEditText(int width, int height, Context context, Typeface typeface) {
        super(context);
        this.width = width;
        this.height = height;
        this.label = context.getString(R.string.addnote);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // The label takes a third of the bar height, e.g. 78 px for a 234 px bar.
        textPaint.setTextSize(height / 3f);
        linePaint.setStyle(Paint.Style.STROKE);
        // At least 1 px, e.g. 234 / 40 = 5 with integer division.
        linePaint.setStrokeWidth(Math.max(1, height / 40));
        // The theme colour is read once here, as hex without '#'.
        linePaint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text: ascent is negative, so half of (descent + ascent) is the offset from
        // the middle.
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, height / 3f, baseline, textPaint);
        // Raised by one stroke width so the whole stroke lies inside the view.
        float lineY = height - linePaint.getStrokeWidth();
        // Inset by a third of the height at both ends, matching the label's left margin.
        canvas.drawLine(height / 3f, lineY, width - height / 3f, lineY, linePaint);
    }
}
