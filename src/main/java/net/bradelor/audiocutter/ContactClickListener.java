/*
 * Popup button handler that opens the contact chooser for the cursor's current row, passing null
 * for the MenuItem it never reads, then closes the popup.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.view.View;

class ContactClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Dialog dialog;
	
	ContactClickListener(MediaItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.owner.openContactChooser(null);
		dialog.dismiss();
	}
};
