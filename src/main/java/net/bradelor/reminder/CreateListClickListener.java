/*
 * Handles the confirm button of the new-list dialog. It reads the typed name, hides the keyboard,
 * stores a new row in the list table stamped with today's date, and opens the list screen for that
 * row. An empty name does nothing beyond hiding the keyboard. Database failures are only logged,
 * so the dialog closes without opening a list.
 */
package net.bradelor.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class CreateListClickListener implements DialogInterface.OnClickListener {
	final ToDoMainAct activity;

	CreateListClickListener(ToDoMainAct todoMainActivity) {
		this.activity = todoMainActivity;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
        String name = activity.listNameInput.getText().toString();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the name check, so it also goes away when the name is
        // empty and nothing is saved.
        imm.hideSoftInputFromWindow(activity.listNameInput.getWindowToken(), 0);
        // matches("") is true only for the empty string, so a name made only of spaces still
        // creates a list.
        if(!name.matches("")) {
            // The stamp is day/month/year text, and ListCursorLoader sorts on it as text, so a
            // stamp starting 01/12 sorts before one starting 02/01.
            String timeStamp =
                    new SimpleDateFormat("dd/MM/yyyy").format(
                            Calendar.getInstance().getTime());

            //save to database the new list object
            ContentValues listValues = new ContentValues();
            listValues.put("name", name);
            listValues.put("time_stamp", timeStamp);
            try {
                    ListDatabaseHelper listDBHelper = new ListDatabaseHelper(activity);
                    SQLiteDatabase db = listDBHelper.getWritableDatabase();
                    // insert returns the new row id, or -1 on failure; that id becomes the list's
                    // _id, which item rows refer to through list_id.
                    long result = db.insert("list",
                               null, listValues);

                    //start new list activity only after db transation was ok
                    Intent intent = new Intent(activity, AddNewListActivity.class);

                    // These are the same msg_id and msg_name extras that ListItemClickListener
                    // sends when an existing list is opened.
                    if(result != -1){
                            intent.putExtra("msg_id", result);
                            intent.putExtra("msg_name", name);
                            activity.startActivity(intent);
                    } else {
                            Log.d("MainActivity", "Insert list to database error");
                    }
            } catch (SQLiteException e) {
                    Log.d("MainActivity", "Insert to list error " + e.getMessage());
            } catch (Exception e) {
                    Log.d("MainActivity", e.getMessage());
            }

        }
    }
}
