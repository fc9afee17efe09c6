/*
 * A CurrencyView that inflates the base-currency selector button layout; CurrencyAct finds it by
 * id and sets its code and name.
 */
package net.bradelor.currency;

import android.content.Context;
import android.util.AttributeSet;

import net.bradelor.R;

public class BaseCurrencySelectorButton extends CurrencyView {

	public BaseCurrencySelectorButton(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.curren_base_selector_button);
	}

}
