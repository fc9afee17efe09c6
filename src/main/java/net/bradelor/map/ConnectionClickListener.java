/*
 * On a tap, checks the activity's isNetworkConnected and shows a long connection_faild toast only
 * when it returns false; a connected tap does nothing.
 */
package net.bradelor.map;

import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class ConnectionClickListener implements View.OnClickListener{

	final MapsAct activity;
	
	ConnectionClickListener(MapsAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// ネットワークの接続を確認
      	if (!activity.isNetworkConnected()) {
          Toast.makeText(activity.getApplicationContext(), R.string.connection_faild, Toast.LENGTH_LONG).show();
      	}
	}
}
