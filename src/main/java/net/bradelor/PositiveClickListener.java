/*
 * Handles a dialog button by cancelling the dialog and reporting true with its stored dialog id to
 * DialogActivity.onDialogResult.
 */
package net.bradelor;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener
{
	final DialogActivity 	activity;
	final int				dialogId;

	PositiveClickListener( DialogActivity activity, int dialogId)
	{
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override public void onClick( DialogInterface dialog, int id)
	{
		dialog.cancel();

		activity.onDialogResult( dialogId, true);
	}
}
