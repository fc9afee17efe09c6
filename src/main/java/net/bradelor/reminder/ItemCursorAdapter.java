/*
 * Binds item rows from a cursor into checkbox rows, striking through the names of checked items
 * and sizing text from a preference. Every position-based lookup goes through an order array that
 * maps a visible position to a cursor position. The array starts as the identity mapping and is
 * rebuilt whenever the cursor is swapped. Both drag callbacks are empty, so the order never
 * changes after it is built and rows appear in cursor order.
 */
package net.bradelor.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import net.bradelor.R;

public class ItemCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter implements DraggableListAdapter {
	/**
	 * Count supplied by the creator; getVisibleCount returns it unchanged, and it is not updated
	 * from the cursor, even on swapCursor.
	 */
	int count;
	/**
	 * order[visible] holds the cursor position; for 3 rows it is {0,1,2}. It stays null when the
	 * cursor is null or empty.
	 */
	int[] order;
	
	public ItemCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int count) {
		super(context, layout, c, from, to, 0);
		this.count = count;
		buildOrder();
	}

	private void buildOrder() {
		Cursor cur = getCursor();
		// moveToFirst is false for an empty cursor, so order is not assigned in that case.
		if(cur != null && cur.moveToFirst()) {
			order = new int[cur.getCount()];
			for(int i=0; i<order.length; i++) {
				order[i] = i;
			}
		}
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.todo_item_row, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
	        // The size is stored as text and parsed below; the default "30" gives 30 sp.
	        String textSizeList = prefs.getString("text_size_list", "30");
	        int textColorList = prefs.getInt("pref_text_color", Color.BLACK);
        
        TextView nameView = (TextView)view.findViewById(R.id.item_name);
        nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
        nameView.setTextSize(Integer.parseInt(textSizeList));
        
        CheckBox checkStrike = (CheckBox)view.findViewById(R.id.item_check);
        // A checked_state above 0 means checked; the schema defaults the column to 0.
        checkStrike.setChecked(cursor.getInt(cursor.getColumnIndex("checked_state"))>0);

        TextView nameView2 = (TextView)view.findViewById(R.id.item_name);
        // Both branches are needed because views are recycled: a row reused after showing a
        // checked item must have its strike flag cleared.
        if (checkStrike.isChecked()){
        	 nameView2.setPaintFlags(nameView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        	}else{
        		// ANDing with the inverted flag clears only the strike bit and keeps the other
        		// paint flags.
        		nameView2.setPaintFlags(nameView2.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        	}
	}

	@Override
	public int getVisibleCount() {
		return count;
	}

	@Override
	public void onItemDrop(DragNDropListView parent, View view,
			int startPosition, int endPosition, long id) {
	}

	@Override
	public void onItemDrag(DragNDropListView parent, View view, int position,
			long id) {
	}
	
	@Override
	public Cursor swapCursor(Cursor cursor) {
		Cursor oldcursor = super.swapCursor(cursor);
		// order is cleared first, so a null or empty new cursor leaves it null instead of keeping
		// a mapping sized for the old cursor.
		order = null;
		buildOrder();
		return oldcursor;
	}

	/**
	 * Below are all functions that are based on visible position
	 * Need to translate them into actual position.
	 */
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(order[position], convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		// For example, with order {0,1,2}, visible position 2 reads cursor row 2.
		return super.getItem(order[position]);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(order[position]);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(order[position]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(order[position], convertView, parent);
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(order[position]);
	}
}
