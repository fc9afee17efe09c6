/*
 * Appends a zero through appendInput and redisplays the input. Below 12 characters with a point,
 * only the integer part is formatted and the fraction is appended as typed, so "1.0" stays "1.0"
 * instead of collapsing to "1". Longer text, or text without a point, is formatted whole.
 */
package net.bradelor.unitconverter;

import android.view.View;

class DigitZeroListener implements View.OnClickListener {
	final UnitConverterActListMode activity;	
	
	DigitZeroListener(UnitConverterActListMode activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		activity.inputText = activity.converterUtils.appendInput(activity.inputText, "0");

	   if (activity.inputText.contains(".") && (activity.inputText.length() < 12)){
	    	String[] arrStr = activity.inputText.split("\\.");
	    
	    	if (arrStr[0].equals("-0")) {
	    		activity.inputView.setText("-"+activity.converterUtils.formatNumber(arrStr[0], activity.category) + "." + arrStr[1]);		    	
	    	} else {
	    		activity.inputView.setText(activity.converterUtils.formatNumber(arrStr[0], activity.category) + "." + arrStr[1]);
	    	}
	    } else {
	    	activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category));
	    }
	    activity.onInputChanged();
	}

}
