/*
 * Loads, off the main thread, the items of the activity's current list in stored position order,
 * and as a side effect resizes the activity's checkedPositions array to the row count, which
 * ItemDragListener fills with one index per item when reordering.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class ItemCursorLoader extends CursorLoader {
    final AddNewListActivity activity;

    ItemCursorLoader(AddNewListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Cursor loadInBackground() {

        ListDatabaseHelper listDatabaseHelper = new ListDatabaseHelper(activity);
        SQLiteDatabase db = listDatabaseHelper.getReadableDatabase();
        Cursor c = db.query("item",
                new String[]{"_id", "name", "checked_state"},
                "list_id = ?",
                new String[]{Long.toString(activity.listId)},
                null, null, "position ASC");

        //Size the position array to the number of items in the list
        activity.checkedPositions = new int[c.getCount()];
        return c;
    }
}
