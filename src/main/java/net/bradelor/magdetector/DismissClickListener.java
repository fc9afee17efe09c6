/*
 * Click handler that closes the Dialog given at construction each time the attached view is
 * clicked.
 */
package net.bradelor.magdetector;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MagDetectorAct activity;
	private final Dialog dialog;
	
	DismissClickListener(MagDetectorAct act, Dialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
