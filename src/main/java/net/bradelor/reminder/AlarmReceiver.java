/*
 * Turns a reminder alarm broadcast into a notification that opens AddNewListActivity for the list
 * given in the msg_name and msg_id extras. The target intent is wrapped by a TaskStackBuilder, so
 * the parent activity stack is rebuilt behind it when the notification is tapped.
 */
package net.bradelor.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import net.bradelor.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            String listName = intent.getStringExtra("msg_name");
            long listId = intent.getLongExtra("msg_id", -1);

            Log.d("NewActivity", "Broadcast received list id "+ listId);

            Intent i = new Intent(context, AddNewListActivity.class);
            i.putExtra("msg_name", listName);
            i.putExtra("msg_id", listId);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(AddNewListActivity.class);
            stackBuilder.addNextIntent(i);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent,
            // replacing its extras with the latest list's name and id.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification mNotification = new NotificationCompat.Builder(context)
                    .setContentIntent(resultPendingIntent)
                    .setSmallIcon(R.drawable.ic_add_alert_white_24dp)
                    .setTicker("Checklist Reminder")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Checklist")
                    .setDefaults(0xFFFFFFFF)
                    .setContentText("Reminder for " + listName)
                    .build();

            // The notification id is fixed at 1, so a newer reminder replaces any earlier one
            // still shown. Any exception in building or posting the notification is caught and
            // only logged.
            mNotificationManager.notify(1, mNotification);

        } catch (Exception e) {
            Log.d("NewActivity", "Receive alarm error " + e.getMessage());
        }
    }
}
