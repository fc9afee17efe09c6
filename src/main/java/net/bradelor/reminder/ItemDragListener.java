package net.bradelor.reminder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

/**
 * On drop, rebuilds the item order and writes the changed positions for the list listId.
 */
class ItemDragListener implements DragDropListener {
    final AddNewListActivity activity;

    ItemDragListener(AddNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
    }

    @Override
    public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {

        // Use unique int index to keep track of position of items
        // in the list.
        for (int i = 0; i < activity.checkedPositions.length; i++) {
            activity.checkedPositions[i] = i;
        }
        Log.d("NewActivity", "start pos " + startPosition + " end pos " + endPosition);
        // Shift the entries between the two positions by one place,
        // then put the saved end entry at the start position.
        int temp = activity.checkedPositions[endPosition];
        if (startPosition < endPosition) {
            while (endPosition > startPosition) {
                activity.checkedPositions[endPosition] = activity.checkedPositions[endPosition - 1];
                endPosition--;
            }
        } else if (endPosition < startPosition) {
            while (endPosition < startPosition) {
                activity.checkedPositions[endPosition] = activity.checkedPositions[endPosition + 1];
                endPosition++;
            }
        }
        activity.checkedPositions[startPosition] = temp;

        //Save the new item positions to the database
        ListDatabaseHelper listDatabaseHelper = new ListDatabaseHelper(activity);
        SQLiteDatabase db = listDatabaseHelper.getWritableDatabase();
        //Store index number in position
        Cursor cursor = db.query("item",
                new String[]{"_id", "position"},
                "list_id = ?",
                new String[]{Long.toString(activity.listId)},
                null, null, "position");

        int i = 0;
        // Use the unique index stored in checked positions array to
        // update the positions of items in the database.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // Only rows whose stored position differs from their new index are written.
            if (activity.checkedPositions[i] != cursor.getInt(cursor.getColumnIndex("position"))) {
                ContentValues cv = new ContentValues();
                cv.put("position", activity.checkedPositions[i]);
                db.update("item", cv, "_id=?",
                        new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
            }
            i++;
        }
        // Reload the items in their new order.
        activity.getLoaderManager().restartLoader(2, null, activity);
    }
}
