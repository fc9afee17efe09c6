/*
 * Clear key: resets the shared inputText to "0" and shows it formatted for the current category.
 * It then logs the value and calls onInputChanged.
 */
package net.bradelor.unitconverter;

import android.util.Log;
import android.view.View;

class ClearKeyListener2 implements View.OnClickListener {
	
	final UnitConverterActListMode activity;

	ClearKeyListener2(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputText = "0";
		activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category));
		Log.i(UnitConverterActListMode.logTag, "inputText = " + activity.inputText);
		activity.onInputChanged();
	}
}
