/*
 * On any broadcast, whatever its intent, it posts empty message 4 to the ClearAppsCache UI
 * handler, so the real work runs on that handler's thread.
 */
package net.bradelor.ram;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClearCacheReceiver extends BroadcastReceiver {
	final ClearAppsCache cache;

	ClearCacheReceiver(ClearAppsCache cache) {
		super();
		this.cache = cache;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		cache.uiHandler.sendEmptyMessage(4);
	}

}
