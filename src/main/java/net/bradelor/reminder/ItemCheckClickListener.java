/*
 * Toggles a tapped item's check box and strike-through, then saves the checked state, and
 * depending on a preference a new position, to the item's row. After the update the activity's
 * item loader (id 2) is restarted and the list row's bought count is rewritten from a count of
 * checked items.
 */
package net.bradelor.reminder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import net.bradelor.R;

class ItemCheckClickListener implements AdapterView.OnItemClickListener {
    final AddNewListActivity activity;

    ItemCheckClickListener(AddNewListActivity activity) {
        this.activity = activity;
    }

    /**
     * Items are checked and unchecked when clicked.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_check);
        cb.setChecked(!cb.isChecked());
        TextView itemName = (TextView) view.findViewById(R.id.item_name);
        if (cb.isChecked()) {
            // OR adds and AND-NOT removes only the strike-through bit, leaving the other paint
            // flags as they were.
            itemName.setPaintFlags(itemName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            itemName.setPaintFlags(itemName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The preference is read as a string defaulting to "0"; values other than "1" and "2"
        // leave the position unchanged.
        String prefChoice = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("checked_item_option", "0");
        Log.d("MainActivity", "Item id " + id);

        //Store the checked state in the database
        ContentValues itemValues = new ContentValues();
        // The boolean is stored as 1 or 0, matching the checked_state = 1 filter of the count
        // query below.
        itemValues.put("checked_state", cb.isChecked());
        //Check if change position option is enabled
        if (prefChoice.equals("1")) {
            // Option "1" passes the checked state itself to getNewItemPosition; option "2" passes
            // its opposite.
            if (cb.isChecked()) {
                itemValues.put("position", activity.getNewItemPosition(activity.listId, true));
            } else {
                itemValues.put("position", activity.getNewItemPosition(activity.listId, false));
            }
        } else if (prefChoice.equals("2")) {
            if (cb.isChecked()) {
                itemValues.put("position", activity.getNewItemPosition(activity.listId, false));
            } else {
                itemValues.put("position", activity.getNewItemPosition(activity.listId, true));
            }
        }
        // Update the item.
        ListDatabaseHelper listDatabaseHelper = new ListDatabaseHelper(activity);
        SQLiteDatabase db = listDatabaseHelper.getWritableDatabase();
        // The row is matched by the id the AdapterView reported for the clicked row.
        long retVal = db.update("item",
                itemValues,
                "_id=?",
                new String[]{Long.toString(id)}
        );
        if (retVal != -1) {
            // Reloading the items lets the list show the new state and any new ordering.
            activity.getLoaderManager().restartLoader(2, null, activity);
            //update the bought items count of the list.
            Cursor boughtItems = db.query("item",
                    new String[]{"_id", "COUNT(_id) as count"},
                    "list_id=? and checked_state = 1",
                    new String[]{Long.toString(activity.listId)},
                    null, null, "position ASC");
            int count = 0;
            if (boughtItems.moveToFirst()) {
                // COUNT yields one row even when nothing is checked, so count is 0 in that case.
                count = boughtItems.getInt(boughtItems.getColumnIndex("count"));
                Log.d("NewActivity", "Bought Items " + count);
            }
            // The same ContentValues is cleared and reused so only bought is written to the list
            // row.
            itemValues.clear();
            itemValues.put("bought", count);
            db.update("list",
                    itemValues,
                    "_id=?",
                    new String[]{Long.toString(activity.listId)}
            );
        } else {
            Log.d("MainActivity", "Update item to list failed!");
        }
    }
}
