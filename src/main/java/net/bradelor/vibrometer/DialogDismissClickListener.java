/*
 * Click handler that closes the dialog it was built with, and does so on every click.
 */
package net.bradelor.vibrometer;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	private final Dialog dialog;

	DialogDismissClickListener(VibrometerAct activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
