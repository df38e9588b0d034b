/*
 * Draws a fixed ornament of two concentric arc rings joined by radial tick lines, in one of two
 * layouts chosen by mode: mode 0 centres the rings on the top middle of the view, and every other
 * mode centres them on its bottom-right corner. The constructor fixes the unit and half sizes from
 * width and height. onDraw recomputes the radii and tick endpoints on every pass. setColorCode
 * stores a new colour and repaints only while the attached flag, kept by the attach and detach
 * callbacks, is true.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import colors.ColorUtils;
import styling.LabelStyleable;
import drawing.ColorAlpha;
import paints.PaintFactory;

public final class RingIndicatorView extends RelativeLayout implements LabelStyleable {
	public final RectF bounds;
	public final Paint paint;
	public int outerRadius;
	public int innerRadius;
	/**
	 * angle, startX, startY and endX are scratch values that each tick in onDraw overwrites, so
	 * after a draw they hold only the last tick drawn.
	 */
	public double angle;
	public float startX, startY, endX;
	public final int halfSize;
	public final int unitSize;
	public final int width, height, mode;
	public boolean attached = false;
	public String colorCode;

	public RingIndicatorView(int width, int height, int mode, Context context, String colorCode) {
		super(context);
		this.mode = mode;
		if (mode != 1) {
			attached = false;
			this.colorCode = colorCode;
			this.width = width;
			this.height = height;
			// Mode 0 takes a sixtieth of the width as its unit; for width 600 that is 10, which
			// gives a stroke of 10 / 6 = 1 pixel after integer division in onDraw.
			unitSize = width / 60;
			halfSize = width / 2;
			bounds = new RectF();
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Only this branch sets STROKE at construction; the mode 0 draw path relies on it,
			// while the default draw path sets the style itself.
			paint.setStyle(Paint.Style.STROKE);
		} else {
			this.colorCode = colorCode;
			this.width = width;
			this.height = height;
			// Other modes take a thirtieth of the width, and outerRadius is fixed here once: width
			// 600 and height 300 give unit 20 and outerRadius 300 - 20 = 280.
			unitSize = width / 30;
			halfSize = width / 2;
			outerRadius = height - unitSize;
			bounds = new RectF();
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
	}

	@Override
	public final void refresh() {

	}

	@Override
	public final void onAttachedToWindow() {
		switch (mode) {
			case 0:
				// attached is raised after the superclass call and lowered before it on detach, so
				// setColorCode invalidates only in between.
				super.onAttachedToWindow();
				attached = true;
				break;
			default:
				super.onAttachedToWindow();
				attached = true;
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		switch (mode) {
			case 0:
				attached = false;
				super.onDetachedFromWindow();
				break;
			default:
				attached = false;
				super.onDetachedFromWindow();
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		float endY;
		RectF bounds = this.bounds;
		Paint paint = this.paint;
		int half = halfSize;
		int bottom = height;
		int unit = unitSize;
		// mode 0 draws around the top center, any other mode around the bottom-right corner
		switch (mode) {
			case 0: {
				super.onDraw(canvas);
				// The outer radius is recomputed from height and half width on every draw: width
				// 600 and height 300 give half 300 and outerRadius 300 - 300 / 8 = 263.
				this.outerRadius = bottom - half / 8;
				ColorUtils.applyColor(ColorAlpha.withStrokeWidth(paint, unit / 6, "#"), this.colorCode, paint);
				int outer = this.outerRadius;
				// The arc box is centred on (half, 0), the top middle, so only the part below the
				// top edge shows; the three 20-degree arcs start at 60, 85 and 110 degrees, which
				// leaves 5-degree gaps between them.
				bounds.set(half - outer, -outer, half + outer, outer);
				canvas.drawArc(bounds, 60.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 85.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 110.0f, 20.0f, false, paint);
				// The inner ring sits a third of the half width inside the outer one; in the
				// example above it is 263 - 100 = 163.
				int inner = this.outerRadius - half / 3;
				this.innerRadius = inner;
				bounds.set(half - inner, -inner, half + inner, inner);
				canvas.drawArc(bounds, 60.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 85.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 110.0f, 20.0f, false, paint);
				// Each tick takes one angle in radians, as Math.cos and Math.sin expect, and runs
				// from the outer ring point to the inner ring point around (centerX, 0).
				float centerX = half;
				this.angle = 1.0471975511965976;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 1.3962634015954636;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 1.4835298641951802;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 1.8325957145940461;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 1.9198621771937625;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 2.2689280275926285;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + centerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + 0.0f;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + centerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + 0.0f;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				break;
			}
			default: {
				super.onDraw(canvas);
				// The stroke width is set here because the mode 1 constructor does not set it;
				// with unit width / 30, width 600 gives 20 / 6 = 3.
				paint.setStrokeWidth(unit / 6);
				ColorUtils.applyColor(PaintFactory.withStyle(paint, Paint.Style.STROKE, "#"), this.colorCode, paint);
				// outerRadius is assigned only by the mode 1 constructor branch; any mode other
				// than 0 or 1 reaches this branch with its default of 0.
				int outer = this.outerRadius;
				int right = width;
				// The rings are centred on the bottom-right corner (width, height); arcs starting
				// at 220 and 245 degrees lie up and to the left of it, inside the view.
				bounds.set(right - outer, bottom - outer, right + outer, outer + bottom);
				canvas.drawArc(bounds, 220.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 245.0f, 20.0f, false, paint);
				// Here the inner radius grows from the half width: width 600 gives 20 * 4 + 300 =
				// 380, which is larger than the example outerRadius of 280.
				int inner = unit * 4 + half;
				this.innerRadius = inner;
				bounds.set(right - inner, bottom - inner, right + inner, inner + bottom);
				canvas.drawArc(bounds, 220.0f, 20.0f, false, paint);
				canvas.drawArc(bounds, 245.0f, 20.0f, false, paint);
				float cornerX = right;
				float cornerY = bottom;
				// Four ticks at fixed radian angles join the two rings around the corner point, in
				// the same way as in mode 0.
				this.angle = 3.839724354387525;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + cornerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + cornerY;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + cornerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + cornerY;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 4.625122517784973;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + cornerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + cornerY;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + cornerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + cornerY;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 4.1887902047863905;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + cornerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + cornerY;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + cornerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + cornerY;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
				this.angle = 4.276056667386107;
				this.startX = (float) Math.cos(this.angle) * this.outerRadius + cornerX;
				this.startY = (float) Math.sin(this.angle) * this.outerRadius + cornerY;
				this.endX = (float) Math.cos(this.angle) * this.innerRadius + cornerX;
				endY = (float) Math.sin(this.angle) * this.innerRadius + cornerY;
				canvas.drawLine(this.startX, this.startY, this.endX, endY, paint);
			}
		}
	}

	@Override
	public final void setTypeface(Typeface typeface) {
	}

	@Override
	public final void setColorCode(String colorCode) {
		switch (mode) {
			case 0:
				this.colorCode = colorCode;
				// While detached, the new code is only stored and is used on the next draw.
				if (attached) {
					invalidate();
				}
				break;
			default:
				this.colorCode = colorCode;
				if (attached) {
					invalidate();
				}
		}
	}

}
