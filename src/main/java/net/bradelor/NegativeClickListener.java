/*
 * Handles a dialog button by cancelling the dialog and reporting false with its stored dialog id
 * to DialogActivity.onDialogResult.
 */
package net.bradelor;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener
{
	final DialogActivity 	activity;
	final int				dialogId;

	NegativeClickListener( DialogActivity activity, int dialogId)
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
