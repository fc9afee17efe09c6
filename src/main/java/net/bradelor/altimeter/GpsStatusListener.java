/*
 * GPS status callbacks registered in onCreate and removed in onDestroy. Only the first-fix event
 * has an effect: a toast shown through ToastHelper with the activity's shared toast field.
 */
package net.bradelor.altimeter;

import android.location.GpsStatus;

import net.bradelor.R;
import net.bradelor.toast.ToastHelper;

class GpsStatusListener implements GpsStatus.Listener{
	final AltimeterAct activity;
	GpsStatusListener(AltimeterAct act) {
		activity = act;
	}

	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			ToastHelper.show(activity, activity.toast, R.string.altimeter_act_toast_fix_gps);
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			break;
		}
	}
}
