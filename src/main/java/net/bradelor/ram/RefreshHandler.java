/*
 * Applies a finished process scan on the UI thread when message 1 arrives: the adapter gets the
 * new list and the freeable value is refreshed.
 */
package net.bradelor.ram;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.bradelor.R;

class RefreshHandler extends Handler {
		
		final RAMCleaner activity;
		
		RefreshHandler(RAMCleaner act) {
			activity = act;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
						
			switch (msg.what) {
			
				/* Active apps list has been fetched ... update the UI with that data */
				case 1:
				try {					
					activity.adapter.setApps(activity.apps);
					
					activity.updateFreeableValue();
					
					// listLoaded marks the first load, which hides the loader and shows the
					// critical text. Any later message clears cleaning, hides the progress bar and
					// shows the optimal text.
					if (activity.listLoaded) {
						try {
							activity.loader.setVisibility(View.GONE);
						} catch (Exception err) {}
						activity.listLoaded = false;						
						activity.ramMemInfo.setText(activity.getResources().getString(R.string.criticalP));
						
					}
					else {
						activity.cleaning = false;
						activity.setProgressBarVisibility(false);
						activity.ramMemInfo.setText(activity.getResources().getString(R.string.optimalpoint));
					}
					
				} catch (Exception e) {}
				break;
		}
	}
	
}
