/*
 * Shows external storage use as a tinted outline panel containing a bar whose length grows with
 * the used share, plus two dots and two text rows carrying the localized used and free sizes.
 * refreshStorage reads StatFs figures into the size, text and bar-width fields, and onDraw only
 * reads those fields. onAttachedToWindow posts a delayed WidgetRefreshTask of kind STORAGE for
 * this view. The attached flag records whether the view is in a window.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import common.AppUtils;
import com.lwsipl.poshlauncher2.R;
import colors.ColorUtils;
import updates.Refreshable;
import app.paths.PathShadowRenderer;
import drawing.ColorAlpha;
import paints.PaintFactory;

import java.io.File;

public final class StorageBarView extends RelativeLayout implements Refreshable {
	public static final int DEFAULT_VALUE = 0;
	public final Context context;
	public final TextPaint textPaint;
	public final Path outlinePath;
	public final Paint fillPaint;
	public Typeface typeface;

	public String colorHex, freeLabel = "", usedLabel = "";
	public String freeText = "", usedText = "";

	public final int viewWidth, viewHeight, unitSize;
	public final int iconSize, barHeight;
	public final int circleRadius;
	public final int centerX, centerY, barEndX, labelLeftX;
	public final int row1Y, row2Offset, barInset;

	public long totalBytes, freeBytes, usedBytes;
	/**
	 * usedBarWidth is in pixels: the used percentage applied to barEndX.
	 */
	public float totalGb, usedBarWidth;
	public float tapX;
	public boolean attached = false;

	public StorageBarView(Context context, String colorHex, int viewWidth, int viewHeight, int iconSize, int barHeight, Typeface typeface) {
		super(context);
		this.context = context;
		this.typeface = typeface;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		unitSize = viewWidth / 60;
		this.colorHex = colorHex;
		this.iconSize = iconSize;
		this.barHeight = barHeight;
		circleRadius = iconSize / 40;
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		// For width 600, centerX is 300 and barEndX is 600 - 75 = 525, which is the length of a
		// full bar.
		barEndX = viewWidth - centerX / 4;
		labelLeftX = viewWidth / 8;
		row1Y = barHeight / 2;
		row2Offset = barHeight / 5;
		// barInset, two units, pulls the panel's right edge in and also sets the text size.
		barInset = unitSize * 2;
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePath = new Path();
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Right alignment makes drawTextOnPath end each label at the end of its path rather than
		// start it at labelLeftX.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The localized labels are read once here and prefixed to the formatted sizes in
		// refreshStorage.
		freeLabel = context.getResources().getString(R.string.free);
		usedLabel = context.getResources().getString(R.string.used);
		setOnTouchListener(new WidgetTouchHandler(this, context, viewWidth, barHeight, context, 3));
	}

	public final void refreshStorage() {
		long totalBlocks = 0, availBlocks = 0;
		// Both totals stay 0 when external storage is not mounted; the string compared is the
		// value of Environment.MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals("mounted")) {
			// 3 is kept when StatFs rejects the path
			totalBlocks = 3;
			try {
				File dir = Environment.getExternalStorageDirectory();
				StatFs stats = new StatFs(dir.getPath());
				long blockSize = stats.getBlockSize();
				// blockSize is held in a long, so the product is computed in long arithmetic and
				// does not overflow int on large volumes.
				totalBlocks = blockSize * stats.getBlockCount();
			} catch (IllegalArgumentException d) {}
		}
		totalBytes = totalBlocks;
		// Free space is read with a second StatFs, using the same fallbacks: 0 when unmounted, 3
		// when the path is rejected.
		if (Environment.getExternalStorageState().equals("mounted")) {
			availBlocks = 3;
			try {
				File dir = Environment.getExternalStorageDirectory();
				StatFs stats = new StatFs(dir.getPath());
				long blockSize = stats.getBlockSize();
				availBlocks = blockSize * stats.getAvailableBlocks();
			} catch (IllegalArgumentException d) {}
		}
		freeBytes = availBlocks;
		usedBytes = totalBytes - freeBytes;
		totalGb = (float)(totalBytes / Math.pow(1024.0, 3.0));
		float freeGb = (float)(freeBytes / Math.pow(1024.0, 3.0));
		// Used percentage: 64 GiB total and 16 GiB free give pct = 48 / 0.64 = 75. When unmounted,
		// both values are 0 and pct is 0 / 0, which is NaN in float arithmetic.
		float pct = (totalGb - freeGb) / (totalGb / 100.0f);
		// In the example above, 75 percent of 525 gives a bar of 393.75 pixels.
		usedBarWidth = pct * barEndX / 100.0f;
		freeText = freeLabel + ": " + AppUtils.formatSize(freeBytes);
		usedText = usedLabel + ": " + AppUtils.formatSize(usedBytes);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// The no-argument Handler posts to the looper of the calling thread, which for attach
		// callbacks is the UI thread, and runs the task 350 ms later.
		new Handler().postDelayed(new WidgetRefreshTask(this, WidgetRefreshTask.STORAGE), 350L);
	}

	@Override
	public final void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float quarter = (float) unitSize / 4.0f;
		Paint paint = fillPaint;
		paint.setStrokeWidth(quarter);
		Paint.Style fillStyle = Paint.Style.FILL;
		ColorUtils.applyColor(PaintFactory.withStyle(paint, fillStyle, "#4D"), colorHex, paint);
		Path path = outlinePath;
		path.reset();
		float startY = (float) unitSize;
		// Outline: the top edge runs from (unit, unit) to the right inset, then down to viewHeight
		// - unit, left to a quarter of centerX, and up a slanted edge to (unit, centerY) and back,
		// which cuts off the bottom-left corner.
		path.moveTo(startY, startY);
		int rightEdge = viewWidth - barInset;
		float rightX = (float) rightEdge;
		path.lineTo(rightX, startY);
		int bottomY = viewHeight - unitSize;
		float botY = (float) bottomY;
		path.lineTo(rightX, botY);
		float leftEdge = (float) centerX / 4.0f;
		path.lineTo(leftEdge, botY);
		float midY = (float) centerY;
		path.lineTo(startY, midY);
		path.lineTo(startY, startY);
		canvas.drawPath(path, paint);
		Paint.Style strokeStyle = Paint.Style.STROKE;
		// The same outline is then stroked over the translucent fill.
		PathShadowRenderer.applyColorToPath(PaintFactory.withStyle(paint, strokeStyle, "#"), colorHex, paint, path);
		path.moveTo(startY, startY);
		path.lineTo(rightX, startY);
		path.lineTo(rightX, botY);
		path.lineTo(leftEdge, botY);
		path.lineTo(startY, midY);
		path.lineTo(startY, startY);
		canvas.drawPath(path, paint);
		// A line this thick spans from unit to viewHeight - unit around midY: height 100 and unit
		// 10 give (50 - 10) * 2 = 80, covering y 10 to 90 like the outline.
		int barStroke = (centerY - unitSize) * 2;
		ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint, barStroke, "#CC"), colorHex, paint);
		// The bar grows leftwards from the panel's right edge by usedBarWidth.
		canvas.drawLine(rightX, midY, rightX - usedBarWidth, midY, paint);
		paint.setStyle(fillStyle);
		// Two dots sit at nine tenths of iconSize, one on each text row; the second is drawn after
		// the paint gets the "#4D" prefix.
		float iconSize10th = (float) iconSize - (float) iconSize / 10.0f;
		float row1 = (float) row1Y;
		float rad = (float) (circleRadius * 3);
		canvas.drawCircle(iconSize10th, row1, rad, paint);
		StringBuilder tint = new StringBuilder("#");
		tint.append("4D");
		ColorUtils.applyColor(tint, colorHex, paint);
		float row2Y = (float) (barHeight - row2Offset);
		canvas.drawCircle(iconSize10th, row2Y, rad, paint);
		TextPaint tp = textPaint;
		tp.setTypeface(typeface);
		int textSize = barInset;
		// The text size is 1.5 times barInset, that is three units.
		tp.setTextSize((float) (textSize * 3) / 2.0f);
		path.reset();
		path.moveTo((float) labelLeftX, row1);
		float labelEndX = (float) viewWidth;
		// The label path runs from labelLeftX to four fifths of the width, and the vOffset of one
		// unit drops the text below the line; the used size goes on the first row and the free
		// size on the second.
		path.lineTo(labelEndX - labelEndX / 5.0f, row1);
		canvas.drawTextOnPath(usedText, path, 0.0f, startY, tp);
		path.reset();
		path.moveTo((float) labelLeftX, row2Y);
		path.lineTo(labelEndX - labelEndX / 5.0f, row2Y);
		canvas.drawTextOnPath(freeText, path, 0.0f, startY, tp);
	}
}
