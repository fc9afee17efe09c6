/*
 * Pauses the fragment's shared player when the row popup closes, so playback ends with the popup.
 */
package net.bradelor.audiocutter;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
	final MediaItemClickListener owner;
	
	PopupDismissListener(MediaItemClickListener itemClickListener) {
		this.owner = itemClickListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.owner.mp.pause();
	}
};
