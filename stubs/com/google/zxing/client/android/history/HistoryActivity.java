/*
 * Stand-in for the zxing Android scanner's history screen: lists the past scans, newest first.
 */
package com.google.zxing.client.android.history;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistoryActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HistoryManager historyManager = new HistoryManager(this);
		historyManager.loadHistory();
		List<String> items = new ArrayList<String>(historyManager.getHistoryItems());
		Collections.reverse(items);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}
}
