/*
 * A drag starts on ACTION_DOWN over a row's handle. The list then takes the gesture, hides the row
 * and draws a bitmap snapshot of it under the finger in dispatchDraw. Moves only shift the
 * snapshot. On release, the row under the finger becomes the end position and the hidden row is
 * shown again. startPosition holds the drag state and is INVALID_POSITION when no drag runs.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are dragged by their handle view. The handle's id is the one the adapter
 * was built with, which DraggableListAdapter reports as getVisibleCount. On a drop both the
 * adapter and the listener get the start and end positions.
 */
public class DragNDropListView extends ListView {
	private DraggableListAdapter adapter;
	private DragDropListener listener;
	private int startPosition = INVALID_POSITION;
	private View dragRow;
	private Bitmap dragImage;
	private int dragY, touchOffset;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragNDropAdapter(DraggableListAdapter adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
	}

	public void setOnItemDragNDropListener(DragDropListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the gesture from the children, so the rest of it reaches
		// onTouchEvent here instead of scrolling the list.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY()))
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		if (startPosition == INVALID_POSITION)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The positions and id are read before the drag state is cleared, so the callbacks run
			// with no drag in progress.
			int endPosition = positionAt(y);
			int start = startPosition;
			long id = getItemIdAtPosition(start);
			dragRow.setVisibility(View.VISIBLE);
			View row = dragRow;
			startPosition = INVALID_POSITION;
			dragRow = null;
			dragImage = null;
			invalidate();
			// A cancel only restores the row; neither the adapter nor the listener hears of it.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				adapter.onItemDrop(this, row, start, endPosition, id);
				if (listener != null)
					listener.onItemDrop(this, row, start, endPosition, id);
			}
			break;
		}
		return true;
	}

	/** Starts a drag when (x, y) lies on a row's handle. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (adapter == null || position == INVALID_POSITION)
			return false;
		// pointToPosition gives an adapter position, so the first visible position is subtracted
		// to get the child index.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(adapter.getVisibleCount());
		if (handle == null)
			return false;
		Rect hit = new Rect();
		handle.getDrawingRect(hit);
		// Moves the handle's rectangle into the list's coordinates, where x and y are measured.
		offsetDescendantRectToMyCoords(handle, hit);
		if (!hit.contains(x, y))
			return false;
		startPosition = position;
		dragRow = row;
		dragY = y;
		// Keeps the finger's offset within the row, so the snapshot's top is drawn at dragY -
		// touchOffset and stays in place under the finger.
		touchOffset = y - row.getTop();
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.draw(new Canvas(dragImage));
		}
		row.setVisibility(View.INVISIBLE);
		long id = getItemIdAtPosition(position);
		adapter.onItemDrag(this, row, position, id);
		if (listener != null)
			listener.onItemDrag(this, row, position, id);
		return true;
	}

	/** The row under y; above the first row gives the first, below the last the last. */
	private int positionAt(int y) {
		int last = getChildCount() - 1;
		// The last child is left out of the loop, so any y past the other rows falls to it.
		for (int i = 0; i < last; i++)
			if (y < getChildAt(i).getBottom())
				return getFirstVisiblePosition() + i;
		return getFirstVisiblePosition() + last;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, so the snapshot lies on top of them at the left edge.
		if (dragImage != null)
			canvas.drawBitmap(dragImage, 0, dragY - touchOffset, null);
	}
}
