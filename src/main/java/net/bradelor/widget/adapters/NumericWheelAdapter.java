/*
 * Maps wheel indexes 0 to max - min onto the numbers min to max and formats each one with
 * String.format.
 */
package net.bradelor.widget.adapters;

import android.content.Context;

/**
 * The numbers from min to max, each written with the given format (e.g. "%02d").
 */
public class NumericWheelAdapter extends BaseWheelTextAdapter {
	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		super(context);
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemCount() {
		// Both ends count: min 0 and max 59 give 60 items.
		return max - min + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// With min 1 and format "%02d", index 5 gives "06".
		return String.format(format, min + index);
	}
}
