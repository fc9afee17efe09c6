package net.bradelor.leveler;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses exactly the help dialog instance passed in when the dialog was built.
 */
class HelpDismissListener implements View.OnClickListener {
	final LevelerAct activity;
	private final Dialog dialog;

	/**
	 * Instantiates a new help dismiss listener.
	 * 
	 * @param activity
	 *            the activity
	 * @param dialog
	 *            the dialog
	 */
	HelpDismissListener(final LevelerAct activity, final Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}
