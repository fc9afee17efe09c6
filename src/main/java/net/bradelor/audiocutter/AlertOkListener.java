/*
 * Dialog button handler that finishes the activity holding the given MediaSelectFragment,
 * whichever button it is set on.
 */
package net.bradelor.audiocutter;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
	final MediaSelectFragment owner;

	AlertOkListener(MediaSelectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without storage the picker has nothing to show: close it.
		owner.getActivity().finish();
	}
};
