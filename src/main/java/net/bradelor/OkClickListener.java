/*
 * Handles a dialog button by cancelling the dialog and reporting true with its dialog id to
 * DialogActivity.onDialogResult; onCreateDialog attaches it to the OK button.
 */
package net.bradelor;

import android.content.DialogInterface;

public class OkClickListener implements DialogInterface.OnClickListener
{
	final DialogActivity 	activity;
	final int				dialogId;

	OkClickListener( DialogActivity activity, int dialogId)
	{
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick( DialogInterface dialog, int id)
	{
		dialog.cancel();

		activity.onDialogResult( dialogId, true);
	}
}
