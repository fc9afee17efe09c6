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
		// Order: open the editor, close the popup, then call finish() on c()'s result.
		owner.owner.openEditor();
		dialog.dismiss();
		owner.owner.c().finish();
	}
	
};
