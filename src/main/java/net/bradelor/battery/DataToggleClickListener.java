/*
 * Click handler that reads the current mobile data setting through the activity, requests the
 * opposite through setMobileDataEnabled and updates the data icon to the requested state rather
 * than a confirmed one.
 */
package net.bradelor.battery;

import android.view.View;

class DataToggleClickListener implements View.OnClickListener {
	final BattAct activity;

	DataToggleClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.mobileDataEnabled = activity.isMobileDataEnabled();

		if (activity.mobileDataEnabled != true) {
			activity.setMobileDataEnabled(true, activity);
			activity.dataIcon.setImageResource(net.bradelor.R.drawable.data_36);
		} else {
			activity.setMobileDataEnabled(false, activity);
			activity.dataIcon.setImageResource(net.bradelor.R.drawable.data36);
		}

	}

}
