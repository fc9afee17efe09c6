/*
 * Shows the contacts whose display name contains the typed text, sorted by name, with icons
 * marking a custom ringtone and a star. Each edit of the search field re-queries in
 * afterTextChanged and swaps the adapter's cursor. Tapping a row writes the ringtone URI from the
 * launching intent's data into that contact's CUSTOM_RINGTONE column, shows a toast with the
 * contact's name and closes the screen.
 */
package net.bradelor.audiocutter;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;

/**
 * Lists the contacts, filtered by the search text, and gives the chosen one the ringtone in the
 * intent's data.
 */
public class ChooseContactActivity extends ListActivity implements TextWatcher,
		SimpleCursorAdapter.ViewBinder {

	private SimpleCursorAdapter adapter;
	private Uri ringtoneUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutter_choose_contact);
		ringtoneUri = getIntent().getData();
		// The first query uses an empty filter, which the LIKE pattern turns into "%%", so every
		// contact is listed. The three columns map in order to the three row views, and
		// setViewValue takes over the first two.
		adapter = new SimpleCursorAdapter(this, R.layout.cutter_contact_row, query(""),
				new String[] { Contacts.CUSTOM_RINGTONE, Contacts.STARRED, Contacts.DISPLAY_NAME },
				new int[] { R.id.row_ringtone, R.id.row_starred, R.id.row_display_name }, 0);
		adapter.setViewBinder(this);
		setListAdapter(adapter);
		((TextView) findViewById(R.id.search_filter)).addTextChangedListener(this);
	}

	private Cursor query(String filter) {
		// The filter is passed as a bound argument rather than pasted into the SQL, so quotes in
		// it are plain text. A typed % or _ still acts as a LIKE wildcard.
		return getContentResolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME, Contacts.STARRED },
				Contacts.DISPLAY_NAME + " LIKE ?", new String[] { "%" + filter + "%" },
				Contacts.DISPLAY_NAME);
	}

	/** The ringtone and star icons show only for contacts that have one. */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (view.getId() == R.id.row_ringtone) {
			view.setVisibility(TextUtils.isEmpty(cursor.getString(columnIndex)) ? View.INVISIBLE : View.VISIBLE);
			return true;
		}
		if (view.getId() == R.id.row_starred) {
			view.setVisibility(cursor.getInt(columnIndex) != 0 ? View.VISIBLE : View.INVISIBLE);
			return true;
		}
		// Returning false lets the adapter set the display name text itself.
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor c = adapter.getCursor();
		// Moves the shared cursor to the tapped row so the toast can read its name. The contact id
		// comes from the adapter's row id, which is the _ID column.
		c.moveToPosition(position);
		ContentValues values = new ContentValues();
		values.put(Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
		getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
		Toast.makeText(this, getString(R.string.cutter_contact_ringtone_set,
				c.getString(c.getColumnIndexOrThrow(Contacts.DISPLAY_NAME))), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// changeCursor closes the previous cursor, so repeated searches do not leave cursors open.
		adapter.changeCursor(query(s.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
