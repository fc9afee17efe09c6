package net.bradelor.map;

import android.content.DialogInterface;

/**
 * This class handles the cancel event on address list dialog
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	final MapsAct activity;
	
	DialogCancelListener(MapsAct act) {
		activity = act;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		// removeDialog drops the cached dialog, so the next showDialog(3) rebuilds it from the
		// current addressList.
		activity.removeDialog(3);			
	}
}
