package net.bradelor.currency;

import android.view.View;

/**
 * Tells the rate controller whether the base field has focus, then passes the change to the focus
 * helper.
 */
class BaseFocusListener implements View.OnFocusChangeListener {
	final CurrencyAct activity;
	
	BaseFocusListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.rateController.setBaseFocused(hasFocus);
		activity.focusHelper.handleFocusChange(view, hasFocus);
	}

}
