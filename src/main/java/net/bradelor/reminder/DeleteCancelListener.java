/*
 * Negative-button handler for the delete-list confirmation; its click leaves the database
 * untouched, and the dialog closes as alert buttons do by default.
 */
package net.bradelor.reminder;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteListClickListener deleteListClickListener;

	DeleteCancelListener(DeleteListClickListener deleteListClickListener) {
		this.deleteListClickListener = deleteListClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
    }
}
