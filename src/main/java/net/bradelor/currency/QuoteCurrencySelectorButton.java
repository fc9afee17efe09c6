/*
 * A CurrencyView that inflates the quote-currency selector button layout; CurrencyAct finds it by
 * id and sets its code and name.
 */
package net.bradelor.currency;

import android.content.Context;
import android.util.AttributeSet;

import net.bradelor.R;

public class QuoteCurrencySelectorButton extends CurrencyView {
	
	
	
	public QuoteCurrencySelectorButton(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.curren_quote_selector_button);
	}

}
