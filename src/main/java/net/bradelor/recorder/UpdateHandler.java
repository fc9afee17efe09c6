/*
 * Receives the messages the recording service sends through the Messenger passed when binding.
 * When arg1 is 1, it refreshes the player list with the string stored under UPDATE_LISTVIEW.
 */
package net.bradelor.recorder;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final RecorderFragment fragment;

	UpdateHandler(RecorderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		// list update request sent by the recording service
		case 1:
			// Skipped once the fragment is detached, because onDetach sets activity to null.
			if (null != fragment.activity) {
				fragment.activity.refreshPlayerFragment(msg.getData()
						.getString("UPDATE_LISTVIEW"));
			}
			break;
		default:
			break;
		}
	}
	
}
