/*
 * Maps a frame to an x pixel as frame * zoom - offset, and frameAt maps back. onDraw draws one
 * vertical line per pixel column, sized by that frame's peak and colored inside [start, end), plus
 * a red playback line. The editor reads and writes start, end and playback directly and then
 * invalidates. listener runs after a drag scroll so the editor can move its markers.
 */
package net.bradelor.audiocutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The editor's waveform: one peak a frame, the region between start and end highlighted, and the
 * playback position. zoom is pixels a frame; dragging the waveform scrolls it.
 */
public class WaveformView extends View {
	float[] peaks = new float[0];
	int start;
	int end;
	int playback = -1;
	float zoom = 1;
	int offset;
	private float lastX;
	private final Paint paint = new Paint();
	Runnable listener;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setPeaks(float[] peaks) {
		this.peaks = peaks;
		start = 0;
		// A new file selects everything; end is exclusive, one past the last frame.
		end = peaks.length;
		invalidate();
	}

	int pixels(int frame) {
		return (int) (frame * zoom) - offset;
	}

	int frameAt(float x) {
		// Clamped to 0..peaks.length: with zoom 2 and offset 100, x 50 gives frame 75.
		return Math.max(0, Math.min(peaks.length, (int) ((x + offset) / zoom)));
	}

	void zoom(float factor) {
		// Keeps zoom between 1/8 and 16 pixels a frame. The offset then puts the region start a
		// quarter of the width from the left edge, never below 0.
		zoom = Math.max(0.125f, Math.min(16, zoom * factor));
		offset = Math.max(0, pixels(start) + offset - getWidth() / 4);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging left scrolls forward; the offset stays between 0 and the full waveform
			// width in pixels.
			offset = Math.max(0, Math.min((int) (peaks.length * zoom), offset + (int) (lastX - event.getX())));
			invalidate();
			if (listener != null) listener.run();
		}
		// Updated on every event, including ACTION_DOWN, so a drag is measured from where the
		// finger went down.
		lastX = event.getX();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int mid = getHeight() / 2;
		for (int x = 0; x < getWidth(); x++) {
			int frame = frameAt(x);
			// Columns past the last frame are left empty.
			if (frame >= peaks.length) break;
			paint.setColor(frame >= start && frame < end ? Color.rgb(48, 96, 200) : Color.GRAY);
			float h = peaks[frame] * mid;
			canvas.drawLine(x, mid - h, x, mid + h + 1, paint);
		}
		if (playback >= 0) {
			paint.setColor(Color.RED);
			canvas.drawLine(pixels(playback), 0, pixels(playback), getHeight(), paint);
		}
	}
}
