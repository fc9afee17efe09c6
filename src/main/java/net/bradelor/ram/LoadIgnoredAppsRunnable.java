/*
 * Loads and sorts the ignored apps, then sends message 1 so the UI handler shows them.
 */
package net.bradelor.ram;

import java.util.Collections;

class LoadIgnoredAppsRunnable implements Runnable {

	final RAMIgnoredApps activity;

	LoadIgnoredAppsRunnable(RAMIgnoredApps act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.apps = activity.getIgnoredApps();
		// The comparator always returns 0, so the order is left as loaded.
		Collections.sort(activity.apps, new NoOpAppComparator(activity));
		activity.uiHandler.sendEmptyMessage(1);	
		
	}

}
