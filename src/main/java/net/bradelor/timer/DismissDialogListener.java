/*
 * Closes the dialog given at construction when the view is clicked; showHelpDialog uses it for the
 * help dialog's button.
 */
package net.bradelor.timer;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final TimerAct activity;
	private final Dialog dialog;
	DismissDialogListener(TimerAct activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
