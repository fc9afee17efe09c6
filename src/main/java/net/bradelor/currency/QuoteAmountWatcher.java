/*
 * Passes the quote field's whole text to the activity's converter after every change, so the
 * converter always gets the full current string, not the edited part.
 */
package net.bradelor.currency;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each text typed in the quote field to the converter.
 */
class QuoteAmountWatcher implements TextWatcher {

	final CurrencyAct activity;

	QuoteAmountWatcher(CurrencyAct act) {
		activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// afterTextChanged fires for typing and for programmatic text changes alike, and each time
		// passes the complete field text.
		activity.converter.setQuoteAmount(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
