package net.bradelor.audiocutter;

import android.app.Dialog;
import android.view.View;

class EditClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Dialog dialog;
	
	EditClickListener(MediaItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Open the editor, then close the popup. The host stays, so the editor's result comes back.
		owner.owner.openEditor();
		dialog.dismiss();
	}
	
};
