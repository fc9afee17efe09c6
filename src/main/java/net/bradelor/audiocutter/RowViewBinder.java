/*
 * Gives MediaSelectFragment's list adapter its custom binding, in which the fragment draws each
 * row's icon from the cursor row.
 */
package net.bradelor.audiocutter;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import net.bradelor.R;

/**
 * Binds the row icon from the row's type flags. The options button only takes taps, so it binds
 * nothing; the text views take the adapter's default binding.
 */
class RowViewBinder implements SimpleCursorAdapter.ViewBinder {
	final MediaSelectFragment owner;

	RowViewBinder(MediaSelectFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (view.getId() == R.id.row_icon) {
			owner.updateRowIcon((ImageView) view, cursor);
			return true;
		}
		// Returning true for the options button tells the adapter the view is handled, so no
		// column value is written to it. Returning false for other views lets the adapter set
		// their text.
		return view.getId() == R.id.row_options_button;
	}
}
