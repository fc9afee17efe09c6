/*
 * Closes the dialog it was built with; the help dialog's button uses it.
 */
package net.bradelor.altimeter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final AltimeterAct activity;
	private final Dialog dialog;
	DismissClickListener(AltimeterAct act,Dialog dialogs){
		activity = act;
		this.dialog = dialogs;
	}
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
