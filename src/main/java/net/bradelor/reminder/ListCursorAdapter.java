/*
 * Binds rows of the list table into list rows, showing each row's name, date stamp and a "bought
 * of total" count. A status label is derived from those counts, and the delete button gets a
 * listener carrying the row's _id. The host context must implement ListDeleteCallback, because the
 * constructor casts it and the delete confirmation calls it after removing a list.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import net.bradelor.R;

public class ListCursorAdapter extends CursorAdapter {
	/**
	 * Taken from the context by a cast, which throws ClassCastException if the context does not
	 * implement ListDeleteCallback.
	 */
	ListDeleteCallback callback;

	public ListCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
		callback = (ListDeleteCallback) context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
        String textSizeList = prefs.getString("text_size_list", "30");
        int textColorList = prefs.getInt("pref_text_color", Color.BLACK);
        
        TextView title = (TextView) view.findViewById(R.id.list_title);
        title.setText(cursor.getString(cursor.getColumnIndex("name")));
        title.setTextSize(Integer.parseInt(textSizeList));
        
        TextView lastModified = (TextView) view.findViewById(R.id.list_detail);
        lastModified.setText(cursor.getString(cursor.getColumnIndex("time_stamp")));
        
        TextView itemCount = (TextView) view.findViewById(R.id.bought_total_items);
        TextView checkComplete = (TextView) view.findViewById(R.id.task_complete_ornot);
        String boughtCount = cursor.getString(cursor.getColumnIndex("bought"));
        itemCount.setText(boughtCount + " of " + cursor.getString(cursor.getColumnIndex("total")));

        ImageButton deleteButton = (ImageButton)view.findViewById(R.id.list_delete);
        // A new listener is set on every bind, because a recycled view would otherwise keep the id
        // of the row it showed before.
        deleteButton.setOnClickListener(new DeleteListClickListener(this, context, title, cursor.getString(cursor.getColumnIndex("_id"))));
        
        // The counts are read as strings and parsed; bought and total default to 0 in the schema.
        int checkedCount = Integer.parseInt(boughtCount);
        int totalCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("total")));
        
        // For example, 3 of 3 gives Completed, 0 of 0 gives Empty, and 1 of 3 or 0 of 3 falls
        // through to Checked.
        if(checkedCount == totalCount && totalCount!=0) {
            int color = Color.parseColor("#93f4fd");
        	checkComplete.setText("Completed");
        	checkComplete.setTextColor(color);
        } else if(totalCount == 0 && checkedCount == 0) {
            int color = Color.parseColor("#fe9c9c");
            checkComplete.setText("Empty");
            checkComplete.setTextColor(color);
        } else {
            int color = Color.parseColor("#fed557");
            checkComplete.setText("Checked");
            checkComplete.setTextColor(color);
        }
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.todo_custom_list, parent, false);
	}
}
