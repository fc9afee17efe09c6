/*
 * Dialog button handler that passes the press on to the given MediaSelectFragment's
 * deleteCurrentFile, whichever button it is set on.
 */
package net.bradelor.audiocutter;

import android.content.DialogInterface;

class DeleteOkListener implements DialogInterface.OnClickListener {
	final MediaSelectFragment owner;

	DeleteOkListener(MediaSelectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteCurrentFile();
	}
};
