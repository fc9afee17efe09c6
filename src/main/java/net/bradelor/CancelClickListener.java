/*
 * Handles a dialog button by cancelling the dialog and reporting false for its stored dialog id to
 * DialogActivity.onDialogResult; onCreateDialog attaches it to the negative button.
 */
package net.bradelor;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final DialogActivity 	activity;
	final int				dialogId;

	CancelClickListener( DialogActivity activity, int dialogId)
	{
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override public void onClick( DialogInterface dialog, int id)
	{
		dialog.cancel();

		activity.onDialogResult( dialogId, false);
	}

}
