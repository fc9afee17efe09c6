package net.bradelor.notepad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class NotesDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run, and it drops every stored note.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "notepad.db";

    NotesDbHelper(Context context) {

        // calls the super constructor, requesting the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names mirror Note's fields, including the capitalised colour columns.
        db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY,title TEXT,note TEXT,created TEXT,modified TEXT,HeadingColor TEXT,PageColor TEXT,BaseColor TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // logs that the database is being upgraded
        Log.w("NotePadProvider", "Upgrading database from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");

        // Kills the table and existing data
        db.execSQL("DROP TABLE IF EXISTS notes");

        // Recreates the database with a new version
        onCreate(db);
    }
}
