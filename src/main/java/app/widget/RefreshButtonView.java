/*
 * Draws a framed panel with a localized refresh label and two weather text lines, a summary and a
 * condition, read from the preference store. updateData copies those strings in, onLocaleChanged
 * reloads the label, and the colour and typeface setters store new values; each of these asks for
 * a redraw only while the view is attached. onAttachedToWindow and onDetachedFromWindow keep that
 * attached flag, and onAttachedToWindow also schedules a delayed redraw. onDraw reuses one Path
 * for the outline and for each text baseline, so the summary and condition stay empty until
 * updateData runs.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.R;

import common.PreferenceStore;
import touch.TouchHandler;
import ui.Refreshable;

public final class RefreshButtonView extends RelativeLayout implements Refreshable {
    public String condition;
    public String summary;
    public final PreferenceStore weatherData;

    /**
     * True from onAttachedToWindow until onDetachedFromWindow; every setter checks it and skips
     * invalidate() while the view is off-window.
     */
    public boolean attached;
    public final Context context;

    public Typeface typeface;
    public String colorHex;

    public final Path path;
    public final Paint paint;
    public final TextPaint textPaint;
    public final int width, height, halfWidth, halfHeight, size, textSize;
    public String refreshLabel;
    public float scale;

    public final int lineStartX, xOffset, yOffset, lineStartY;
    public static final int ZERO = 0;

    public RefreshButtonView(Context context, String colorHex, int screenWidth, int screenHeight, int size, Typeface typeface, PreferenceStore prefStore) {
        super(context);

        condition = "";
        summary = "";
        refreshLabel = "";

        attached = false;
        this.context = context;
        this.width = screenWidth;
        this.height = screenHeight;
        int sizeBlock = screenWidth / 30;
        this.size = size;
        this.textSize = size / 40;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.weatherData = prefStore;

        // Example with screenWidth 600, screenHeight 300 and size 400: sizeBlock 20, halfWidth
        // 300, xOffset 75, lineStartX 200, yOffset 40, lineStartY 100, and textSize 10, so text is
        // drawn at size 20.
        xOffset = halfWidth / 4;
        lineStartX = size / 2;
        yOffset = sizeBlock * 2;
        lineStartY = screenHeight / 3;

        path = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize * 2);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(sizeBlock / 6);
        paint.setStyle(Paint.Style.STROKE);
        // Read here and again in onLocaleChanged, so a language change replaces the label.
        refreshLabel = context.getResources().getString(R.string.refresh);
        setOnTouchListener(new TouchHandler(this, context, size, height, 2));
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onLocaleChanged() {
        refreshLabel = context.getResources().getString(R.string.refresh);
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void updateData() {
        summary = weatherData.getSummary();
        // Passes "Clear" as the default value for the condition key.
        condition = weatherData.getString(R.string.pref_key__temp_condition, "Clear");
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // new Handler() binds to the calling thread's looper, and 350 ms later a redraw picks up
        // any values set while the view was detached.
        new Handler().postDelayed(this::invalidate, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Parsed on every frame, so colorHex must be a hex colour that Color.parseColor accepts
        // after a '#'; any other string makes it throw IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        // Outline: a top edge from xOffset to halfWidth + xOffset, then a slant down to the right
        // side at five-eighths of the height (187 for height 300), then down and back along the
        // bottom. The path is never closed, so no left edge is stroked.
        path.moveTo(xOffset, yOffset);
        path.lineTo(halfWidth + xOffset, yOffset);
        path.lineTo(width - xOffset, halfHeight + (halfHeight / 4));
        path.lineTo(width - xOffset, height - yOffset);
        path.lineTo(xOffset, height - yOffset);
        canvas.drawPath(path, paint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);

        path.reset();
        // Horizontal baseline at mid-height from size/6 to size/3. CENTER alignment centres the
        // label on it, and vOffset textSize moves the text textSize pixels below the line.
        path.moveTo(size / 6, height / 2);
        path.lineTo(size / 3, height / 2);
        canvas.drawTextOnPath(refreshLabel, path, 0, textSize, textPaint);

        path.reset();
        // The summary and condition baselines mirror each other, lineStartY from the top and
        // lineStartY from the bottom, each running from lineStartX to size - textSize/3.
        path.moveTo(lineStartX, lineStartY);
        path.lineTo(size - textSize / 3, lineStartY);
        canvas.drawTextOnPath(summary, path, 0, textSize, textPaint);

        path.reset();
        path.moveTo(lineStartX, height - lineStartY);
        path.lineTo(size - textSize / 3, height - lineStartY);
        canvas.drawTextOnPath(condition, path, 0, textSize, textPaint);
    }

}
