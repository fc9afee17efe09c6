/*
 * Confirms the unit multi-choice dialog by counting the checked entries. Only with at least two
 * checked does it store the array as selectedUnits, save settings, reload the category's unit
 * arrays and reselect the category, then cancel the dialog.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

import net.bradelor.dialog.MultiChoiceDialog;

class ConfirmSelectionListener implements DialogInterface.OnClickListener{
	final UnitConverterActListMode activity;
	private final MultiChoiceDialog dialog; 

	ConfirmSelectionListener(UnitConverterActListMode activity, MultiChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		boolean[] checked = dialog.getCheckedStates();
		
		int count = 0;
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {				
				count++;
			}
		}
		if (count > 1) { 
			activity.selectedUnits = checked;
			activity.saveSettings();
			activity.loadUnitArrays(activity.category);
			activity.selectCategory(activity.category);	
			dialog.cancel();
		} else { 
			// With zero or one unit checked, the dialog stays open and dialog 4 is shown.
			activity.showDialog(4); 		
		}
	}
}
