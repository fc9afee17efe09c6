package net.bradelor.abacus;

import android.app.Dialog;
import android.view.View;

/**
 * Simple button press handler which dismisses the passed-in dialog.
 */
class DismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final AbacusAct activity;

	DismissListener(AbacusAct abacusAct, Dialog dialog) {
		this.activity = abacusAct;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
