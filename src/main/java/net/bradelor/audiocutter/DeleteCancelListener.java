/*
 * Dialog button handler that only dismisses its dialog, leaving the file as it is, whichever
 * button it is set on.
 */
package net.bradelor.audiocutter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final MediaSelectFragment owner;

	DeleteCancelListener(MediaSelectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
};
