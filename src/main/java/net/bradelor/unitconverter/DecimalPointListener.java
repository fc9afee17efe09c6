/*
 * Handles the decimal point key. "0" becomes "0." and "-0" becomes "-0.", both shown as typed.
 * Other text without a point gets "." appended and is shown formatted with a trailing ".", which
 * formatNumber alone would drop. Text that already has a point is left as it is, but
 * onInputChanged still runs.
 */
package net.bradelor.unitconverter;

import android.view.View;

class DecimalPointListener implements View.OnClickListener {
	final UnitConverterActListMode activity;

	DecimalPointListener(UnitConverterActListMode activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
	    if(activity.inputText.equals("0") || activity.inputText.contains(".")){
	    	if(activity.inputText.equals("0")) {
				activity.inputText = activity.converterUtils.appendInput(activity.inputText, "0.");    		
				activity.inputView.setText(activity.inputText);
			}
		} else {
			if (activity.inputText.equals("-0")) {
				activity.inputText = activity.converterUtils.appendInput(activity.inputText, ".");    		
				activity.inputView.setText(activity.inputText);		    	

			} else {
				activity.inputText = activity.converterUtils.appendInput(activity.inputText, ".");    		
				activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category) + ".");
			}
		}
		activity.onInputChanged();     
	}
}
