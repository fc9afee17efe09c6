/*
 * List choice handler. Once the current category's unit arrays reload, it stores the chosen
 * position as selectedUnitIndex, saves settings and redisplays the category; if the reload fails,
 * the choice is ignored.
 */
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
		if (activity.loadUnitArrays(activity.category)) {
			Log.d(UnitConverterActListMode.logTag, "which = " + which);
			
			activity.selectedUnitIndex = which;
			activity.saveSettings();
			activity.selectCategory(activity.category); 
		}  
	}
}
