/*
 * Stand-in for the zxing Android scanner's history manager: keeps the scans, oldest first, as a
 * JSON array in the app's preferences.
 */
package com.google.zxing.client.android.history;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class HistoryManager {
	private static final int MAX_ITEMS = 100;
	private static final String KEY_ITEMS = "items";

	private final SharedPreferences prefs;
	private final List<String> items = new ArrayList<String>();

	public HistoryManager(Activity activity) {
		prefs = activity.getSharedPreferences("barcode_history", Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the newest MAX_ITEMS saved scans.
	 */
	public void trimHistory() {
		List<String> saved = saved();
		if (saved.size() > MAX_ITEMS)
			save(saved.subList(saved.size() - MAX_ITEMS, saved.size()));
	}

	public void loadHistory() {
		items.clear();
		items.addAll(saved());
	}

	/**
	 * Keeps duplicates and takes only the result in this stub, while zxing's addHistoryItem also
	 * takes a ResultHandler and, unless the remember-duplicates setting is on, drops an earlier
	 * entry with the same text.
	 */
	public void addHistoryItem(Result result) {
		items.add(result.getText() + " (" + result.getBarcodeFormat() + ")");
		save(items);
	}

	List<String> getHistoryItems() {
		return items;
	}

	private List<String> saved() {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(prefs.getString(KEY_ITEMS, "[]"));
			for (int i = 0; i < array.length(); i++)
				list.add(array.getString(i));
		} catch (JSONException e) {
			// An unreadable history starts again empty.
		}
		return list;
	}

	private void save(List<String> list) {
		prefs.edit().putString(KEY_ITEMS, new JSONArray(list).toString()).commit();
	}
}
