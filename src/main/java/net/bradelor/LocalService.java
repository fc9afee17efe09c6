/*
 * Bound service that hands clients a LocalBinder wrapping itself and cancels its notification, id
 * 1, when it is destroyed.
 */
package net.bradelor;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LocalService extends Service
{
  private String tag = "DDCommon|LocalService"; 

  private NotificationManager notificationManager; 
  private int notificationId = 1;
  
  private final IBinder binder = new LocalBinder(this);
  
  public void removeNotification()
  {
    // Needs onCreate to have run first, since that is where notificationManager is set.
    notificationManager.cancel(notificationId);
    Log.i(tag, "removeNotification");
  }  
  
  @Override
  public IBinder onBind(Intent intent)
  {
    Log.i(tag, "onBind");
    return binder;
  }  
  
  @Override
  public void onCreate()
  {
    notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    Log.i(tag, "onCreate");
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Cancels notification 1 on shutdown so it does not outlive the service.
    removeNotification();
    Log.i(tag, "onDestroy");
  }
  
  @Override  
  public void onStart(Intent intent, int startId) 
  {
    super.onStart(intent, startId);
    Log.i(tag, "onStart");
  }  
  
}
