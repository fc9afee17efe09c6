package net.bradelor.unitconverter;

import android.util.Log;

import net.bradelor.dialog.OnListChoiceListener;

class SelectionListener implements OnListChoiceListener{
	final UnitConverterActListMode activity;

	SelectionListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onChoose(int which) {
		if (activity.prepareCategory(activity.category)) {
			Log.d(UnitConverterActListMode.TAG, "which = " + which);
			
			activity.selectedIndex = which;
			activity.saveSettings();
			activity.showCategory(activity.category); 
		}  
	}
}
