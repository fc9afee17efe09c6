/*
 * Toggles the sign of the shared inputText, then redisplays it with the same rules as backspace.
 * Under 12 characters with a point, only the integer part is formatted and the fraction is kept as
 * typed. Text ending in "." is formatted whole with the "." added back.
 */
package net.bradelor.unitconverter;

import android.util.Log;
import android.view.View;

class SignKeyListener implements View.OnClickListener {
	
	final UnitConverterActListMode activity;

	SignKeyListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	
		if(activity.inputText.contains("-")){
			// Drops the first character, which assumes any minus sign sits in front: "-12.5"
			// becomes "12.5" and "-0" becomes "0".
			activity.inputText = activity.inputText.substring(1, activity.inputText.length());
		} else if (activity.inputText.equals("0")){
			// "0" turns into "-0", never a bare "-", so formatNumber always gets a parsable value.
			activity.inputText = "-0";
		} else {
			activity.inputText = "-" + activity.inputText;
			
		}

		if (activity.inputText.contains(".") && (activity.inputText.length() < 12)){
			if(!activity.inputText.substring(activity.inputText.length() - 1).equals(".")){
				String[] arrStr = activity.inputText.split("\\.");
			    
			    if (arrStr[0].equals("-0")) {
					activity.inputView.setText("-"+activity.converterUtils.formatNumber(arrStr[0], activity.category) + "." + arrStr[1]);		    	
			    } else {
			    	activity.inputView.setText(activity.converterUtils.formatNumber(arrStr[0], activity.category) + "." + arrStr[1]);
			    }
		    
			} else {
				if (activity.inputText.contains("-0")) {
					activity.inputView.setText("-"+activity.converterUtils.formatNumber(activity.inputText, activity.category) + ".");
				} else {
					activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category) + ".");
				}
			}
		} else {
			// A bare "-0" is shown literally rather than formatted.
			if (activity.inputText.equals("-0")) {
				activity.inputView.setText("-0");
			} else {
			activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category));
			}
		}
		Log.i(UnitConverterActListMode.logTag, "inputText = " + activity.inputText);    
		activity.onInputChanged();
	}
}
