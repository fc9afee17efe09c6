/*
 * Forwards every click on the view it is attached to to the activity's handleActionClick, and
 * holds no state of its own.
 */
package net.bradelor.currency;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final CurrencyAct activity;
	
	ActionClickListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {		
		activity.handleActionClick();		
	}
	
}
