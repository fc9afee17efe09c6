/*
 * Handles message 1 on the UI thread by handing the loaded ignored apps to the static adapter and,
 * on the first load, dismissing the loading dialog.
 */
package net.bradelor.ram;

import android.os.Handler;
import android.os.Message;

class IgnoredAppsHandler extends Handler {

	final RAMIgnoredApps activity;
	
	IgnoredAppsHandler(RAMIgnoredApps act) {
		activity = act;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

			/* Load apps */
			case 1:
				RAMIgnoredApps.adapter.setApps(activity.apps);				
				if (RAMIgnoredApps.isActive) {
					try {
						if (activity.loadingDialog.isShowing()) {
							activity.loadingDialog.dismiss();
						}
					} catch (Exception err) {
					}
					
					// Clearing isActive keeps later loads from touching the dialog again.
					RAMIgnoredApps.isActive = false;
				}
			break;
		}
	}
}
