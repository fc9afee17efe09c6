/*
 * On a received broadcast, re-posts the app's ongoing notification when the saved preferences ask
 * for it.
 */
package net.bradelor.ram;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppOnBootReceiver extends BroadcastReceiver  {
  @Override
  public void onReceive(Context context, Intent intent) {
    SharedPreferences ramPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Unset startOnBoot reads as on and unset notificationIcon as off, so a fresh install posts
    // nothing.
    if (ramPrefs.getBoolean("startOnBoot", true)) {
      if (ramPrefs.getBoolean("notificationIcon", false)) {
        AppSettings.updateNotification(true,context);
      }
    }
  }
}
