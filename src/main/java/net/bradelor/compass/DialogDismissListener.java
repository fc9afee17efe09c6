package net.bradelor.compass;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with when its button is clicked; the help dialog uses it for its
 * close button.
 */
class DialogDismissListener implements View.OnClickListener {
	final CompassAct activity;
	private final Dialog dialog;

	DialogDismissListener(CompassAct activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
