/*
 * Keeps heart rate readings in the SQLite table heartRate inside heartratemonitor.db, schema
 * version 1, with bpm, status and timestamp stored as text. insertRecord adds one row and closes
 * its connection, loadRecords returns every row as a PulseRecord, newest first, and clearRecords
 * deletes all rows.
 */
package net.bradelor.pulse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PulseDatabase extends SQLiteOpenHelper {

	private static final String emptyString = null;

	public PulseDatabase(Context context) {
		super(context, "heartratemonitor.db", null, 1);
	}

	public ArrayList loadRecords() {
		ArrayList records = new ArrayList();
		// SQLite gives each inserted row a bpmId above the current largest, so descending order
		// lists the newest readings first.
		Cursor cursor = getReadableDatabase().rawQuery("select * from heartRate ORDER BY bpmId DESC", null);
		// On an empty table the cursor is already after the last row, so the loop returns an empty
		// list at once.
		cursor.moveToFirst();
		while (true) {
			if (cursor.isAfterLast())
				return records;
			PulseRecord record = new PulseRecord();
			record.setBmpValue(cursor.getString(cursor.getColumnIndex("bpm")));
			record.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			record.setDateTime(cursor.getString(cursor.getColumnIndex("timeDate")));
			records.add(record);
			cursor.moveToNext();
		}
	}

	public void insertRecord(String bpm, String status,
			String timeDate) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("bpm", bpm);
		values.put("status", status);
		values.put("timeDate", timeDate);
		db.insert("heartRate", null, values);
		db.close();
	}

	public void clearRecords() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("heartRate", null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE heartRate ( bpmId INTEGER PRIMARY KEY, bpm TEXT, status TEXT, timeDate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// An upgrade drops every stored reading and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS heartRate");
		onCreate(db);
	}
}
