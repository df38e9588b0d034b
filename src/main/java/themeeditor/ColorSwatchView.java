package themeeditor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

import java.util.Arrays;

import listeners.ColorSelectListener;

/**
 * Cells of colour pairs, seven a row, each drawn as a diagonal gradient from its first to its
 * second code; the cell equal to the chosen codes gets a white ring. A tap on a cell reports its
 * codes to the listener. The gap separates the cells and lies above, between and below the rows.
 */
public final class ColorSwatchView extends View {

    /**
     * The 14 neon pairs fill exactly two rows.
     */
    public static final int COLUMNS = 7;

    // Bright pairs of the neon-gradient page, the default palette.
    public static final String[][] NEON = {
            {"FF00FF", "00FFFF"}, {"39FF14", "00B3FF"}, {"FF073A", "FFD300"}, {"BC13FE", "FF3131"},
            {"04D9FF", "39FF14"}, {"FF5F1F", "FF00A0"}, {"CCFF00", "00FFCC"},
            {"FE019A", "7B00FF"}, {"00F5D4", "9B5DE5"}, {"F9F871", "FF6F91"}, {"0FF0FC", "FE53BB"},
            {"FFAA00", "FF2079"}, {"08F7FE", "09FBD3"}, {"F5D300", "08F7FE"},
    };

    public final int cellSize;
    public final float gap;
    /**
     * May be replaced; chosen is compared against its entries by value.
     */
    public String[][] palette = NEON;
    /** The codes of the marked cell. */
    public String[] chosen = new String[0];
    public ColorSelectListener listener;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public ColorSwatchView(Launcher launcher, int cellSize, float gap) {
        super(launcher);
        this.cellSize = cellSize;
        this.gap = gap;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // At least 2 px, e.g. a gap of 20 gives 4.
        ringPaint.setStrokeWidth(Math.max(2.0F, gap / 5));
    }

    /** Marks the cell whose codes equal these. */
    public void setColorCode(String[] codes) {
        // Cloned so later changes to the caller's array do not move the mark.
        chosen = codes.clone();
        invalidate();
    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /** Index of the cell at the point, or -1 in a gap or outside the cells. */
    public int cellAt(float x, float y) {
        float pitch = cellSize + gap;
        int column = (int) Math.floor(x / pitch);
        // Rows start below the top gap.
        int row = (int) Math.floor((y - gap) / pitch);
        // An offset past cellSize lies in a gap. E.g. cellSize 100, gap 20: x 110 is column 0,
        // offset 110 > 100, so -1.
        if (x < 0 || y < gap || column >= COLUMNS || x - column * pitch > cellSize || y - gap - row * pitch > cellSize) {
            return -1;
        }
        int index = row * COLUMNS + column;
        // The last row may be partly filled; a point past the last cell gives -1.
        return index < palette.length ? index : -1;
    }

    private void cellBounds(int index) {
        // E.g. index 8 with cellSize 100 and gap 20: column 1, row 1, left 120, top 140.
        float left = (index % COLUMNS) * (cellSize + gap);
        float top = gap + (index / COLUMNS) * (cellSize + gap);
        cell.set(left, top, left + cellSize, top + cellSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corners round at a fifth of the cell size.
        float radius = cellSize / 5.0F;
        for (int i = 0; i < palette.length; i++) {
            cellBounds(i);
            // The gradient runs diagonally from the top-left to the bottom-right corner.
            cellPaint.setShader(new LinearGradient(cell.left, cell.top, cell.right, cell.bottom,
                    Color.parseColor("#" + palette[i][0]), Color.parseColor("#" + palette[i][1]), Shader.TileMode.CLAMP));
            canvas.drawRoundRect(cell, radius, radius, cellPaint);
            if (Arrays.equals(palette[i], chosen)) {
                // The ring lies in the gap around the cell.
                float out = gap / 3;
                // Growing cell here is harmless; cellBounds resets it for the next index.
                cell.inset(-out, -out);
                canvas.drawRoundRect(cell, radius + out, radius + out, ringPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift reports a cell; every event is consumed, so ACTION_UP arrives.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = cellAt(event.getX(), event.getY());
            if (index >= 0 && listener != null) {
                listener.onColorSelected(palette[index]);
            }
        }
        return true;
    }
}
