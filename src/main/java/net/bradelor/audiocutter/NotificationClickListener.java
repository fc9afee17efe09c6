/*
 * Click handler for a button in a dialog: calls setAsDefault on the owner's own owner fragment,
 * then dismisses the dialog.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.view.View;

class NotificationClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Dialog dialog;

	NotificationClickListener(MediaItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Shown only for notification rows, which setAsDefault makes the default notification.
		owner.owner.setAsDefault();
		dialog.dismiss();
	}
};
