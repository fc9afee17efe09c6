/*
 * Closes the activity's dialog, then finishes the activity, when the attached view is clicked.
 */
package net.bradelor.map;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MapsAct activity;
	
	DismissClickListener(MapsAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
		activity.finish();			
	}
}
