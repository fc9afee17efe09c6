/*
 * Watches GPS status events for the map activity and reacts only to the first position fix by
 * showing a short toast; every other event passes through the switch untouched.
 */
package net.bradelor.map;

import android.location.GpsStatus;
import android.widget.Toast;

import net.bradelor.R;

class GpsStatusListener implements GpsStatus.Listener{

	final MapsAct activity;
	
	GpsStatusListener(MapsAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
		switch(event){
            case GpsStatus.GPS_EVENT_FIRST_FIX:  //GPS_EVENT_FIRST_FIXイベント発生時の処理
            	Toast.makeText(activity.getBaseContext(), R.string.map_act_toast_fix_gps, Toast.LENGTH_SHORT).show();
                break;
            }
	}

}
