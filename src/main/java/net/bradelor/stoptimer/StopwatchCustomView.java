/*
 * StopAct writes the hand values, countUp and elapsedMillis straight into the fields, calls
 * setDisplayTime, and then invalidates. onDraw only reads these fields, drawing the dial, 60
 * ticks, the text and both hands from the view's current size.
 */
package net.bradelor.stoptimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The stopwatch dial: a seconds hand and a minutes hand at secondsValue and minutesValue (0 to
 * 60 round the dial), and the time as TimeFormatter writes it. elapsedMillis is the time the
 * dial stands at: counted up, or left of a count down.
 */
public class StopwatchCustomView extends View {
	float secondsValue;
	float minutesValue;
	boolean countUp = true;
	long elapsedMillis;
	String timeText = TimeFormatter.formatTime(0);

	private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StopwatchCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(0xff263238);
		textPaint.setTextAlign(Paint.Align.CENTER);
		handPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setDisplayTime(double millis) {
		// Only stores the text; the caller must invalidate for it to show.
		timeText = TimeFormatter.formatTime(millis);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) * 0.9f;
		dialPaint.setStyle(Paint.Style.FILL);
		dialPaint.setColor(0xffeceff1);
		canvas.drawCircle(cx, cy, r, dialPaint);
		dialPaint.setColor(0xff546e7a);
		for (int i = 0; i < 60; i++) {
			// Every fifth tick is longer and thicker, marking each fifth second.
			dialPaint.setStrokeWidth(i % 5 == 0 ? r / 60 : r / 150);
			double a = Math.PI * i / 30;
			float inner = i % 5 == 0 ? r * 0.85f : r * 0.92f;
			// Screen y grows downward, so the cosine is subtracted and angle 0 points up to 12.
			canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
					cx + (float) Math.sin(a) * r, cy - (float) Math.cos(a) * r, dialPaint);
		}
		textPaint.setTextSize(r / 6);
		canvas.drawText(timeText, cx, cy + r / 2, textPaint);
		drawHand(canvas, cx, cy, minutesValue, r * 0.55f, r / 25, 0xff263238);
		drawHand(canvas, cx, cy, secondsValue, r * 0.8f, r / 60, 0xffe53935);
		// The hub is drawn last, over both hands, in the seconds hand's colour that handPaint
		// still holds.
		canvas.drawCircle(cx, cy, r / 25, handPaint);
	}

	private void drawHand(Canvas canvas, float cx, float cy, float value, float length, float width, int color) {
		// A value of 15 gives an angle of PI/2 and points to 3, and 60 comes round to 12 again.
		double a = Math.PI * value / 30;
		handPaint.setColor(color);
		handPaint.setStrokeWidth(width);
		canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, handPaint);
	}
}
