package net.bradelor.unitconverter;

import net.bradelor.dialog.OnChoiceListener;

class ItemCheckListener implements OnChoiceListener {
	final UnitConverterActListMode activity;
	
	ItemCheckListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onChoose(int which) {
		if (activity.prepareCategory(which)) {			
				activity.saveSettings();
				activity.checkedUnits = new boolean[activity.units.length];		
				for (int i = 0; i < activity.checkedUnits.length; i++) {
					activity.checkedUnits[i] = true;
				}			
				activity.showCategory(which);
			}
		}
	}
