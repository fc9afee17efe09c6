/*
 * Stores translation history in one SQLite table. TransAct loads it in full through loadAll and
 * changes it with insert, delete and deleteAll, each of which opens the writable database on
 * demand.
 */
package net.bradelor.dic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The translation history: one row per TranslationEntry, under the entry's random id.
 */
public class HistoryDatabase extends SQLiteOpenHelper {

  public HistoryDatabase(Context context) {
    // Version 1 with an empty onUpgrade, so the table is only ever created, never migrated.
    super(context, "translations.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // id is neither a key nor unique, and the column order here fixes the cursor indexes used in
    // loadAll.
    db.execSQL("CREATE TABLE history (id INTEGER, fromLang TEXT, toLang TEXT, fromText TEXT,"
        + " toText TEXT, fromCode TEXT, toCode TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

  public void insert(int id, String fromLang, String toLang, String fromText, String toText, String fromCode,
      String toCode) {
    ContentValues values = new ContentValues();
    values.put("id", id);
    values.put("fromLang", fromLang);
    values.put("toLang", toLang);
    values.put("fromText", fromText);
    values.put("toText", toText);
    values.put("fromCode", fromCode);
    values.put("toCode", toCode);
    getWritableDatabase().insert("history", null, values);
  }

  public void delete(int id) {
    // Removes every row with this id, should more than one share it.
    getWritableDatabase().delete("history", "id = ?", new String[] { String.valueOf(id) });
  }

  public void deleteAll() {
    getWritableDatabase().delete("history", null, null);
  }

  /**
   * All rows, the latest first, as the list shows them.
   */
  public ArrayList loadAll() {
    ArrayList entries = new ArrayList();
    // A null column list selects all columns in table order; later inserts normally get larger
    // rowids, so sorting by rowid descending puts the newest first.
    Cursor c = getReadableDatabase().query("history", null, null, null, null, null, "rowid DESC");
    while (c.moveToNext()) {
      // Indexes follow the table: 0 id, 1 fromLang, 2 toLang, 3 fromText, 4 toText, 5 fromCode, 6
      // toCode; the last two arguments are passed as column 6, then column 5.
      entries.add(new TranslationEntry(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
          c.getString(6), c.getString(5)));
    }
    c.close();
    return entries;
  }
}
