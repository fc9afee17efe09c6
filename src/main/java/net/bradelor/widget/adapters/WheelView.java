/*
 * Draws an adapter's rows as a vertical wheel and turns touch into movement. The GestureDetector
 * passes drags straight to doScroll and hands flings to the Scroller; the animation runnable then
 * replays the Scroller's steps through doScroll, one frame at a time. doScroll keeps
 * scrollingOffset within about half a row by moving currentItem one row at a time, and onDraw
 * places rows around currentItem, shifted by that offset. When movement ends, justify animates the
 * remaining offset away and finishScrolling tells the listeners. The scrolling and justifying
 * flags record which phase is running.
 */
package net.bradelor.widget.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows with the current item in the middle. A drag or fling turns it, it
 * comes to rest on an item, a tap clicks the row under it; it can be cyclic and shows a set
 * number of visible items. Its rows come from a BaseWheelTextAdapter.
 */
public class WheelView extends View {
	private static final int SNAP_MILLIS = 300;

	private BaseWheelTextAdapter adapter;
	/**
	 * Index of the item in the middle; the code that moves it wraps it or keeps it within 0 to
	 * count - 1.
	 */
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/** How far the rows stand below their rest place, in pixels; within half a row. */
	private int scrollingOffset;
	/**
	 * True from startScrolling to finishScrolling, so each listener hears one start and one finish
	 * per movement; taps are ignored while it is set.
	 */
	private boolean scrolling;
	/**
	 * Set while the running animation is the snap to rest, so that when it ends the runnable
	 * finishes instead of snapping again.
	 */
	private boolean justifying;
	/**
	 * The scroller's Y at the previous frame; each frame scrolls only by the difference, so
	 * movement is never applied twice.
	 */
	private int lastScrollY;
	/**
	 * Row views from the last draw, indexed from the top slot; they are handed back to the adapter
	 * for reuse and emptied when the adapter changes.
	 */
	private View[] rows = new View[0];
	private final Scroller scroller;
	private final GestureDetector gestures;
	private final Paint framePaint = new Paint();
	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private final List<WheelClickedListener> clickingListeners = new ArrayList<WheelClickedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	/**
	 * One frame: advances the scroller and applies its change in Y as a scroll the opposite way.
	 * It then posts itself again, or, once the scroller is done, starts the snap after a fling or
	 * ends scrolling after a snap.
	 */
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0)
				doScroll(-delta);
			// When doScroll stops a fling at an end with forceFinished, isFinished turns true, so
			// the runnable goes straight to the snap.
			if (more && !scroller.isFinished())
				postOnAnimation(this);
			else if (!justifying)
				justify();
			else
				finishScrolling();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any fling or snap, so the finger picks the wheel up where it
				// stands.
				stopAnimation();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				startScrolling();
				// dy is the distance since the last event and is positive when the finger moves
				// up, so negating it moves the rows with the finger.
				doScroll((int) -dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				startScrolling();
				// Cleared so that the runnable snaps to rest once the fling runs out.
				justifying = false;
				lastScrollY = 0;
				// The fling starts at 0 with the negated velocity; the runnable negates each Y
				// change again, so the rows travel the way the finger went.
				scroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x3fffffff, 0x3fffffff);
				postOnAnimation(animation);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int itemHeight = getItemHeight();
				// Taps are ignored while the wheel moves, and also before layout has given it a
				// height.
				if (!scrolling && itemHeight > 0) {
					// Counts rows from the middle row's top. With height 500 and 5 rows, each row
					// is 100 and the middle top is 200; a tap at y 350 gives floor(1.5) = 1, the
					// row below the middle.
					int rowsDown = (int) Math.floor((e.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
					int item = currentItem + rowsDown;
					if (cyclic && getItemCount() > 0)
						item = wrap(item);
					// When the wheel is not cyclic, taps past the first or last item reach no
					// listener.
					if (item >= 0 && item < getItemCount())
						for (WheelClickedListener l : clickingListeners)
							l.onItemClicked(WheelView.this, item);
				}
				return true;
			}
		});
		// With long press on, a finger held still would turn into a long press, after which the
		// detector reports no more scrolls and no tap.
		gestures.setIsLongpressEnabled(false);
		framePaint.setColor(0xff33b5e5);
		// A frame line two density-independent pixels wide.
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(BaseWheelTextAdapter adapter) {
		this.adapter = adapter;
		// Dropping the cached rows stops views from the old adapter being handed to the new one.
		rows = new View[0];
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		// Item height is the view height divided by this count, so changing it resizes the rows
		// and the measured height.
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Animated, the wheel turns there (the short way round when cyclic) and tells its scrolling
	 * listeners of the start and the end; either way its changing listeners hear of each item
	 * passed.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemCount();
		if (count == 0)
			return;
		// An index out of range is dropped unless the wheel is cyclic; when cyclic, -1 of 10
		// becomes 9.
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			index = wrap(index);
		}
		// Without a height there is nothing to animate, so the jump below is used instead.
		if (animated && getItemHeight() > 0) {
			int delta = index - currentItem;
			// Takes the short way round: from 9 to 1 of 10 items, delta -8 is larger than 5 and
			// becomes -8 + 10 = 2.
			if (cyclic && Math.abs(delta) > count / 2)
				delta -= Math.signum(delta) * count;
			stopAnimation();
			startScrolling();
			// The distance covers the rows to the target plus the current leftover offset. animate
			// marks it as a snap, so the runnable finishes scrolling when it ends.
			animate(delta * getItemHeight() + scrollingOffset);
			return;
		}
		stopAnimation();
		if (animated)
			startScrolling();
		// Jumping clears the offset so the new item rests exactly in the middle; an animated jump
		// still sends a start and then a finish.
		scrollingOffset = 0;
		changeItem(index);
		if (animated)
			finishScrolling();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(WheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private int getItemHeight() {
		return getHeight() / visibleItems;
	}

	private int wrap(int index) {
		int count = getItemCount();
		// The double modulo keeps negative indexes in range: -1 of 10 gives ((-1 % 10) + 10) % 10
		// = 9. Count must be above 0, and every caller checks that first.
		return ((index % count) + count) % count;
	}

	private void changeItem(int index) {
		// Listeners hear only of a real change, but the view redraws every time because the offset
		// may have moved.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangeListener l : changingListeners)
				l.onWheelChanged(this, old, index);
		}
		invalidate();
	}

	/**
	 * Moves the rows down by delta pixels (up when negative); every whole row passed makes the
	 * item that reaches the middle the current one. Without cycling the wheel stops at its ends.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemCount();
		if (itemHeight == 0 || count == 0)
			return;
		scrollingOffset += delta;
		// Rounding whole rows keeps the offset within half a row. With a row height of 100, offset
		// 130 gives 1 step and leaves 30; offset 160 gives 2 steps and leaves -40.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		// Rows moved down bring earlier items to the middle, hence the minus.
		int item = currentItem - steps;
		if (cyclic) {
			item = wrap(item);
		} else if (item <= 0) {
			steps = currentItem;
			item = 0;
		} else if (item >= count - 1) {
			steps = currentItem - count + 1;
			item = count - 1;
		}
		scrollingOffset -= steps * itemHeight;
		// At an end the rows may not be pulled out any further, so the offset is dropped and a
		// running fling is stopped.
		if (!cyclic && ((item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		changeItem(item);
	}

	private void animate(int distance) {
		justifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SNAP_MILLIS);
		postOnAnimation(animation);
	}

	/** Brings the nearest item to rest in the middle. */
	private void justify() {
		animate(scrollingOffset);
	}

	private void stopAnimation() {
		scroller.forceFinished(true);
		removeCallbacks(animation);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener l : scrollingListeners)
				l.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (WheelScrollListener l : scrollingListeners)
				l.onScrollingFinished(this);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemCount() == 0)
			return false;
		gestures.onTouchEvent(event);
		int action = event.getActionMasked();
		// A drag that ends without a fling leaves the wheel between rows, so it is snapped here.
		// After a fling the scroller is still running, and the runnable snaps it later.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling
				&& scroller.isFinished())
			justify();
		return true;
	}

	/**
	 * Without an exact height the wheel is as tall as its visible rows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		int height = getSuggestedMinimumHeight();
		if (getItemCount() > 0) {
			// Row 0, measured without limits, sets the width and one row's height; resolveSize
			// then respects an exact or at-most size from the parent.
			View row = adapter.getItem(0, null, null);
			row.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			width = Math.max(width, row.getMeasuredWidth());
			height = Math.max(height, row.getMeasuredHeight() * visibleItems);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemCount();
		int itemHeight = getItemHeight();
		if (count == 0 || itemHeight == 0)
			return;
		// Draws one extra slot beyond the visible rows on each side, so rows sliding in at the
		// edges appear: 5 visible rows give half 3 and 7 slots.
		int half = visibleItems / 2 + 1;
		if (rows.length != 2 * half + 1)
			rows = new View[2 * half + 1];
		// Top of the middle row, which is centred in the view.
		float middleTop = (getHeight() - itemHeight) / 2f;
		for (int i = -half; i <= half; i++) {
			int item = currentItem + i;
			if (cyclic)
				item = wrap(item);
			else if (item < 0 || item >= count)
				continue;
			// Slot i + half keeps the same screen place between draws, so the adapter gets back
			// the row it made for that place.
			View row = adapter.getItem(item, rows[i + half], null);
			rows[i + half] = row;
			row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			row.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			// Row i sits i rows from the middle, moved down by scrollingOffset.
			canvas.translate(0, middleTop + i * itemHeight + scrollingOffset);
			row.draw(canvas);
			canvas.restore();
		}
		// Two lines frame the middle row, where the current item rests.
		canvas.drawLine(0, middleTop, getWidth(), middleTop, framePaint);
		canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, framePaint);
	}
}
