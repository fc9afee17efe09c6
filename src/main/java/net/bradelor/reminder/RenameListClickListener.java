/*
 * Applies a rename from the edit-list dialog: when the typed name is non-empty and differs from
 * the shown name, it is written to the list row with the given id and the main activity's list
 * loader is restarted so the list reloads.
 */
package net.bradelor.reminder;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

class RenameListClickListener implements DialogInterface.OnClickListener {
    final ToDoMainAct activity;
    /**
     * Kept so the new name is read when the button is pressed, not when the dialog is built.
     */
    final EditText nameInput;
    final TextView nameView;
    final long listId;

    RenameListClickListener(ToDoMainAct activity, EditText nameInput, TextView nameView, long listId) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.nameView = nameView;
        this.listId = listId;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Get the desired new name for the list.
        String editText = nameInput.getText().toString();
        //Only do something if a new name has been input
        if (!editText.matches("") && !editText.equals(nameView.getText().toString())) {
            ContentValues cv = new ContentValues();
            //Put editText into contentValues
            cv.put("name", editText);
            //Update list name
            try {
                SQLiteOpenHelper listDatabaseHelper = new ListDatabaseHelper(activity);
                SQLiteDatabase db = listDatabaseHelper.getWritableDatabase();
                // Only the row whose _id equals listId is renamed; an id with no row changes
                // nothing.
                db.update("list",
                        cv,
                        "_id=?",
                        new String[]{Long.toString(listId)});
                activity.getLoaderManager().restartLoader(1, null, activity);
            } catch (SQLiteException se) {
                // Database and other errors are only logged, so the dialog closes with the old
                // name still shown.
                Log.d("MainActivity", "Update list name error " + se.getMessage());
            } catch (Exception ex) {
                Log.d("MainActivity", ex.getMessage());
            }
        }
    }
}
