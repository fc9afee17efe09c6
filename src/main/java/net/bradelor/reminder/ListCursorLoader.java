/*
 * Loads every row of the list table in the background, with its id, name, stamp and counts,
 * ordered by the time_stamp text in ascending order.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class ListCursorLoader extends CursorLoader {
	final ToDoMainAct activity;

	ListCursorLoader(ToDoMainAct todoMainActivity, Context context) {
		super(context);
		this.activity = todoMainActivity;
	}
	@Override
    public Cursor loadInBackground() {
        // The helper is opened with the held activity, not with the context passed to the loader.
        ListDatabaseHelper listDbHelper = new ListDatabaseHelper(activity);
        SQLiteDatabase db = listDbHelper.getReadableDatabase();

        Cursor cursor = db.query("list",
                new String[] {"_id",
                "name",
                "time_stamp",
                "bought",
                "total"},
                null,
                null,
                null,
                null,
                "time_stamp ASC");
        return cursor;
    }
}
