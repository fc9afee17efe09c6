/*
 * Service that, when created, posts notification id 0 titled Metronome, which opens MetronomeAct
 * when tapped, and cancels it when destroyed. Binding returns a ServiceBinder that holds this
 * instance.
 */
package net.bradelor.metronome;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import net.bradelor.R;

public class BackgroundService extends Service {
	private String statusText;
	private NotificationManager notificationManager;

	private final IBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		statusText = "is running... ";

		Intent notificationIntent = new Intent(this, MetronomeAct.class);
		// Tapping the notification launches MetronomeAct through this PendingIntent; setAutoCancel
		// below removes the notification on that tap.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				1, notificationIntent, 0);
		 // Notification.Builder.build() exists only from API 16, so older releases use
		 // getNotification(). Both branches post the same notification under id 0, the id that
		 // onDestroy cancels.
		 if (Build.VERSION.SDK_INT < 16) {
			  Notification notification  = new Notification.Builder(this)
	            .setContentTitle("Metronome")
	            .setContentText("Subject")
	            .setSmallIcon(R.drawable.app_ic_metronome)
	            .setContentIntent(pendingIntent)
	            .setAutoCancel(true)
	            .getNotification();
			  ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
			   } else {
			    Notification  notification = new Notification.Builder(this)
			        .setContentTitle("Metronome")
			        .setContentText("Subject")
			        .setSmallIcon(R.drawable.app_ic_metronome)
			        .setContentIntent(pendingIntent)
			        .setAutoCancel(true)
			        .build();
			    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
			   }

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// START_STICKY asks the system to recreate the service if it kills it while started.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		notificationManager.cancel(0);
		stopSelf();
	}
}
