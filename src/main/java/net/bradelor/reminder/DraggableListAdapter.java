/*
 * A list adapter that also receives drag callbacks and reports a visible row count.
 */
package net.bradelor.reminder;

import android.widget.ListAdapter;

public interface DraggableListAdapter extends ListAdapter, DragDropListener {
	int getVisibleCount();
}
