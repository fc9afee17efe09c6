/*
 * A custom view that reads its range, angles, sizes and colours from styled attributes once, in
 * the constructor. Each frame it draws three things: the background arc over the full span, the
 * progress arc over a share of that span, and a pointer dot at the end of the progress.
 * setProgress clamps the value to 0 to max, tells the listener with fromUser false, and then
 * redraws.
 */
package net.bradelor.pulse;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.bradelor.StyleableAttrs;

/**
 * A ring that fills clockwise from its start angle as the progress goes from 0 to max, with a
 * pointer at the end of the filled arc. The measuring screen sets its progress; it takes no touch.
 */
public class CircularSeekBar extends View {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float pointerRadius;
	private float startAngle;
	private float endAngle;
	private int max;
	private int progress;
	private CircularSeekBarListener listener;

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CircularSeekBar);
		float density = getResources().getDisplayMetrics().density;
		max = a.getInt(StyleableAttrs.CircularSeekBar_max, 100);
		progress = a.getInt(StyleableAttrs.CircularSeekBar_progress, 0);
		startAngle = a.getFloat(StyleableAttrs.CircularSeekBar_start_angle, 270);
		// The default end angle equals the default start angle, which onDraw turns into a full
		// ring.
		endAngle = a.getFloat(StyleableAttrs.CircularSeekBar_end_angle, 270);
		// 7 dp in pixels, unless the layout gives another dimension.
		pointerRadius = a.getDimension(StyleableAttrs.CircularSeekBar_pointer_radius, 7 * density);
		circlePaint.setColor(a.getColor(StyleableAttrs.CircularSeekBar_circle_color, Color.DKGRAY));
		progressPaint.setColor(a.getColor(StyleableAttrs.CircularSeekBar_circle_progress_color, Color.RED));
		pointerPaint.setColor(a.getColor(StyleableAttrs.CircularSeekBar_pointer_color, Color.RED));
		float stroke = a.getDimension(StyleableAttrs.CircularSeekBar_circle_stroke_width, 5 * density);
		// The typed array is recycled only after the last read, the stroke width included.
		a.recycle();
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(stroke);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		// Only the progress arc gets round caps; the background ring keeps butt ends.
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// With max 100, setting 130 stores 100 and setting -5 stores 0.
		this.progress = Math.max(0, Math.min(max, progress));
		if (listener != null)
			listener.onProgressChanged(this, this.progress, false);
		invalidate();
	}

	public void setOnSeekBarChangeListener(CircularSeekBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is inset by the pointer radius plus the stroke width so that both the dot and
		// the stroke stay inside the view.
		float inset = pointerRadius + circlePaint.getStrokeWidth();
		// This is the ring's diameter: a 100 px view with radius 7 and stroke 5 gives 100 - 24 =
		// 76.
		float size = Math.min(getWidth(), getHeight()) - 2 * inset;
		bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		// Equal start and end angles make a whole ring.
		float total = (endAngle - startAngle + 360) % 360;
		// Adding 360 and taking the remainder wraps the span into 0 to 359: a start of 270 and an
		// end of 90 give 180, and equal angles give 0, which is replaced by 360.
		if (total == 0)
			total = 360;
		// The progress share of the span: progress 25 of max 100 over 360 degrees sweeps 90, and
		// max 0 draws no progress.
		float sweep = max > 0 ? total * progress / max : 0;
		canvas.drawArc(bounds, startAngle, total, false, circlePaint);
		canvas.drawArc(bounds, startAngle, sweep, false, progressPaint);
		// The pointer sits on the ring's centre line at the end of the sweep; canvas angles run
		// clockwise from three o'clock, so a start of 270 puts zero progress at the top.
		double end = Math.toRadians(startAngle + sweep);
		canvas.drawCircle(bounds.centerX() + (float) (Math.cos(end) * size / 2),
				bounds.centerY() + (float) (Math.sin(end) * size / 2), pointerRadius, pointerPaint);
	}
}
