/*
 * Creates the app's SQLite database at version 1, with a list table and an item table whose
 * list_id refers to a list's _id. onUpgrade is empty, so a higher version number leaves existing
 * tables unchanged.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ListDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SmartCheckList";
    private static final int DATABASE_VERSION = 1;

    ListDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
        	// A failure creating list is only printed, and item is still created; a failure
        	// creating item propagates to the caller.
        	db.execSQL("CREATE TABLE list ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT, "
                    + "time_stamp TEXT, "
                    + "bought INTEGER DEFAULT 0, "
                    + "total INTEGER DEFAULT 0);");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        db.execSQL("CREATE TABLE item ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "list_id INTEGER, "
                + "checked_state NUMERIC DEFAULT 0, "
                + "position INTEGER, "
                + " FOREIGN KEY(list_id) REFERENCES list(_id));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
