package button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * A dock tab button: an outlined icon in one colour, drawn by type: 0 home (the main layer),
 * 1 music note (the music panel), 2 sun (the weather layer). The active tab is drawn in the theme
 * colour and the others in white (setColorHex).
 */
public final class IconButtonView extends View {
    public static final int TYPE_HOME = 0;
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_WEATHER = 2;

    public final int width, height, type;
    // icon square side and its tenth; e.g. 108 px gives unit 10
    public final int size, unit;
    /** Hex without '#'. */
    public String colorHex;
    public final Paint paint;
    public final Path path;
    public final RectF oval;

    public IconButtonView(int width, int height, int type, Context context, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.type = type;
        this.colorHex = colorHex;
        this.size = Math.min(width, height);
        // All icon coordinates are in units of a 10-unit square.
        this.unit = size / 10;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        path = new Path();
        oval = new RectF();
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Below a 10 px side the unit is 0 and nothing is drawn.
        if (unit == 0) {
            return;
        }
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is two thirds of a unit in integer steps, at least 1 px. Unit 10 gives 6 and unit
        // 1 gives 1.
        paint.setStrokeWidth(Math.max(1, unit * 2 / 3));
        // The icon is drawn in a size x size square centred in the view.
        canvas.save();
        // A 200 x 108 view gives size 108 and an offset of (46, 0).
        canvas.translate((width - size) / 2f, (height - size) / 2f);
        switch (type) {
            case TYPE_HOME:
                drawHome(canvas);
                break;
            case TYPE_MUSIC:
                drawNote(canvas);
                break;
            // Any type other than 0 or 1 draws the sun.
            default:
                drawSun(canvas);
                break;
        }
        canvas.restore();
    }

    // Roof from 2 to 8 units wide peaking at 1.5, walls down to 8.5, a door in the middle.
    private void drawHome(Canvas canvas) {
        // The shared path is cleared so the previous draw's segments are not drawn again.
        path.reset();
        path.moveTo(unit, 5 * unit);
        path.lineTo(5 * unit, 1.5f * unit);
        path.lineTo(9 * unit, 5 * unit);
        path.moveTo(2.5f * unit, 4 * unit);
        path.lineTo(2.5f * unit, 8.5f * unit);
        path.lineTo(7.5f * unit, 8.5f * unit);
        path.lineTo(7.5f * unit, 4 * unit);
        path.moveTo(4.2f * unit, 8.5f * unit);
        path.lineTo(4.2f * unit, 6 * unit);
        path.lineTo(5.8f * unit, 6 * unit);
        path.lineTo(5.8f * unit, 8.5f * unit);
        canvas.drawPath(path, paint);
    }

    // Two stems joined by a slanted beam, with filled note heads at their feet.
    private void drawNote(Canvas canvas) {
        path.reset();
        path.moveTo(3.5f * unit, 7.5f * unit);
        path.lineTo(3.5f * unit, 2.5f * unit);
        path.lineTo(8 * unit, 1.5f * unit);
        path.lineTo(8 * unit, 6.5f * unit);
        canvas.drawPath(path, paint);
        // The paint is left in FILL, and onDraw sets STROKE again before the next draw.
        paint.setStyle(Paint.Style.FILL);
        oval.set(1.5f * unit, 6.5f * unit, 3.8f * unit, 8.5f * unit);
        canvas.drawOval(oval, paint);
        oval.set(6 * unit, 5.5f * unit, 8.3f * unit, 7.5f * unit);
        canvas.drawOval(oval, paint);
    }

    // A circle of radius 2 units with eight rays from 3 to 4.2 units out.
    private void drawSun(Canvas canvas) {
        float c = 5 * unit;
        canvas.drawCircle(c, c, 2 * unit, paint);
        for (int i = 0; i < 8; i++) {
            // The eight rays sit 45 degrees apart, starting at the right.
            double a = Math.PI / 4 * i;
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            canvas.drawLine(c + cos * 3 * unit, c + sin * 3 * unit,
                    c + cos * 4.2f * unit, c + sin * 4.2f * unit, paint);
        }
    }
}
