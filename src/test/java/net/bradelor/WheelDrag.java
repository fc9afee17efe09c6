/*
 * Feeds a WheelView a hand-built down, four moves and an up. It draws after each move so rows are
 * measured and drawn as on screen, then idles the looper so the snap animation can finish.
 */
package net.bradelor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import net.bradelor.widget.adapters.WheelView;

/** Drags a wheel as a finger does, for the timer's and the unit converter's wheels. */
public final class WheelDrag {
	/**
	 * Drags the wheel's finger by the given rows (negative: up), slowly so that it doesn't fling;
	 * the wheel is drawn on each move and once it has settled, as a device draws it.
	 */
	public static void drag(WheelView w, float rows) {
		// Height / 5 is one row of a five-row wheel: rows 1 gives 100 pixels on a 500-pixel view.
		float x = w.getWidth() / 2f, y = w.getHeight() / 2f, dy = rows * w.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Moves 500 ms apart keep the speed low, so the gesture detector sees a drag and not a
			// fling.
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
			w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y + dy, 0));
		// One simulated second is enough for the 300 ms snap to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
