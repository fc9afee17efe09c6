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
		
		// Reads the markup percentage from the selected item's toString text.
		String item = activity.interbankRateSpinner.getItemAtPosition(position).toString();					
		activity.converter.setMarkup(activity.parsePercent(item));
	}

	/**
	 * Clearing the selection leaves the converter's markup unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
