/*
 * Popup button handler that makes the cursor's current row the default ringtone, or the default
 * notification when its ringtone flag is zero, then closes the popup.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.view.View;

class DefaultClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Dialog dialog;
	
	DefaultClickListener(MediaItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.owner.setAsDefault();
		dialog.dismiss();
	}
};
