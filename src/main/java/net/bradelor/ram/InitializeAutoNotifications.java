/*
 * Receives broadcasts and compares their action and data with a package replacement of
 * net.bradelor.ram or a completed boot, printing the stack trace of any exception raised while
 * checking.
 */
package net.bradelor.ram;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InitializeAutoNotifications extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
		
		// compareTo returning 0 means equal strings; the package URI is matched regardless of
		// letter case.
		if (intent.getAction().compareTo(Intent.ACTION_PACKAGE_REPLACED) == 0 && intent.getDataString().compareToIgnoreCase("package:net.bradelor.ram") == 0)
		{
		
		}
		
		else
		{
			if (intent.getAction().compareTo("android.intent.action.BOOT_COMPLETED") == 0) {
		}
		}
		
		} catch (Exception exc) {
			
			exc.printStackTrace();
			
		}
		
		
	}
		
	}
