/*
 * Decline button of the GPS dialog: closes the shared gpsDialog and finishes the activity.
 */
package net.bradelor.altimeter;

import android.view.View;

class DismissExitClickListener implements View.OnClickListener{
	final AltimeterAct activity;
	DismissExitClickListener(AltimeterAct act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.gpsDialog.dismiss();
		activity.finish();
	}
	
}
