package net.bradelor.currency;

import android.view.View;
import android.widget.AdapterView;

class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener{

	final CurrencyAct activity;
	
	CurrencySpinnerListener(CurrencyAct act) {
		activity = act;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Looks the currency up by the selected item's toString text, so findCurrency must accept
		// that exact string.
		String item = activity.currencySpinner.getItemAtPosition(position).toString();					
		activity.rateController.setSelectedCurrency(activity.findCurrency(item));
	}

	/**
	 * Clearing the selection leaves the controller's currency unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
