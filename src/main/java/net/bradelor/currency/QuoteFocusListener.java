package net.bradelor.currency;

import android.view.View;

/**
 * Tells the rate controller whether the quote field has focus, then passes the change to the focus
 * helper.
 */
class QuoteFocusListener implements View.OnFocusChangeListener{
	
	final CurrencyAct activity;
	
	QuoteFocusListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.rateController.setQuoteFocused(hasFocus);
		activity.focusHelper.handleFocusChange(v, hasFocus);		
	}	
}
