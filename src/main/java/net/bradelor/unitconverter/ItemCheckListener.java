/*
 * Category choice handler. When loadUnitArrays succeeds for the chosen category, it saves
 * settings, marks every unit of that category as selected and shows the category; otherwise
 * nothing changes.
 */
package net.bradelor.unitconverter;

import net.bradelor.dialog.OnChoiceListener;

class ItemCheckListener implements OnChoiceListener {
	final UnitConverterActListMode activity;
	
	ItemCheckListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onChoose(int which) {
		if (activity.loadUnitArrays(which)) {			
				activity.saveSettings();
				activity.selectedUnits = new boolean[activity.mainUnits.length];		
				for (int i = 0; i < activity.selectedUnits.length; i++) {
					activity.selectedUnits[i] = true;
				}			
				activity.selectCategory(which);
			}
		}
	}
