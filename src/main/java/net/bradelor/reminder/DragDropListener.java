/*
 * Callbacks for picking up the row at one position and for dropping a row from a start position
 * onto an end position.
 */
package net.bradelor.reminder;

import android.view.View;

public interface DragDropListener {
	void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id);
	void onItemDrag(DragNDropListView parent, View view, int position, long id);
}
