/*
 * Supplies a wheel with its item count and one view per item. WheelView calls getItemCount for its
 * bounds and getItem when measuring and drawing. When drawing, it passes back the row it last drew
 * in that place, so TextView rows are reused and only their text is set again. Subclasses give the
 * count and the text.
 */
package net.bradelor.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a wheel its rows: by default a centred text line per item from getItemText; a subclass
 * may build its own rows in getItem.
 */
public abstract class BaseWheelTextAdapter {
	protected final Context context;

	protected BaseWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * convertView is the row that the wheel showed in this place before, or null.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView row;
		// A reused TextView keeps the layout, gravity, size and colour it was given when made, so
		// only its text changes below.
		if (convertView instanceof TextView) {
			row = (TextView) convertView;
		} else {
			row = new TextView(context);
			row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setGravity(Gravity.CENTER);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			row.setTextColor(0xff202020);
		}
		row.setText(getItemText(index));
		return row;
	}
}
