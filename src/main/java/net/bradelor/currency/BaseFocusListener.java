package net.bradelor.currency;

import android.view.View;

/**
 * Tells the converter whether the base field has focus, then passes the change to the keypad.
 */
class BaseFocusListener implements View.OnFocusChangeListener {
	final CurrencyAct activity;
	
	BaseFocusListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.converter.formatBaseAmount(hasFocus);
		activity.keypadController.onInputFocusChanged(view, hasFocus);
	}

}
