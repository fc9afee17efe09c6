package net.bradelor.currency;

import android.view.View;

/**
 * Tells the converter whether the quote field has focus, then passes the change to the keypad.
 */
class QuoteFocusListener implements View.OnFocusChangeListener{
	
	final CurrencyAct activity;
	
	QuoteFocusListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.converter.formatQuoteAmount(hasFocus);
		activity.keypadController.onInputFocusChanged(v, hasFocus);		
	}	
}
