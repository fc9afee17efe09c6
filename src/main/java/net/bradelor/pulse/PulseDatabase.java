package net.bradelor.pulse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite store for readings: file heartratemonitor.db, schema version 1, one table heartRate whose
 * columns other than the id are text.
 */
public class PulseDatabase extends SQLiteOpenHelper {

	private static final String emptyString = null;

	public PulseDatabase(Context paramContext) {
		super(paramContext, "heartratemonitor.db", null, 1);
	}

	/**
	 * Returns every record newest first, or an empty list for an empty table. The order relies on
	 * bpmId growing with each insert.
	 */
	public ArrayList loadRecords() {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = getReadableDatabase().rawQuery("select * from heartRate ORDER BY bpmId DESC", null);
		localCursor.moveToFirst();
		while (true) {
			if (localCursor.isAfterLast())
				return localArrayList;
			PulseRecord localPulseData = new PulseRecord();
			localPulseData.setBmpValue(localCursor.getString(localCursor.getColumnIndex("bpm")));
			localPulseData.setStatus(localCursor.getString(localCursor.getColumnIndex("status")));
			localPulseData.setDateTime(localCursor.getString(localCursor.getColumnIndex("timeDate")));
			localArrayList.add(localPulseData);
			localCursor.moveToNext();
		}
	}

	/**
	 * Arguments are bpm, status and timestamp, in that order. The connection closes after the
	 * insert.
	 */
	public void insertRecord(String paramString1, String paramString2,
			String paramString3) {
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("bpm", paramString1);
		localContentValues.put("status", paramString2);
		localContentValues.put("timeDate", paramString3);
		localSQLiteDatabase.insert("heartRate", null, localContentValues);
		localSQLiteDatabase.close();
	}

	public void clearRecords() {
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		localSQLiteDatabase.delete("heartRate", null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// bpmId is INTEGER PRIMARY KEY, so SQLite assigns it when an insert omits it.
		paramSQLiteDatabase
				.execSQL("CREATE TABLE heartRate ( bpmId INTEGER PRIMARY KEY, bpm TEXT, status TEXT, timeDate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
			int paramInt2) {
		// Any version change drops the table with all saved history before recreating it.
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS heartRate");
		onCreate(paramSQLiteDatabase);
	}
}
