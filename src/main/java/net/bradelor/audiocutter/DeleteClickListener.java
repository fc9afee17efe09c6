/*
 * Popup button handler that asks for delete confirmation for the cursor's current row, then closes
 * the popup; this click itself removes nothing.
 */
package net.bradelor.audiocutter;

import android.app.Dialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Dialog dialog;
	
	DeleteClickListener(MediaItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.owner.confirmDelete();
		dialog.dismiss();
	}
};
