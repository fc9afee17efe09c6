package net.bradelor.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.a.bs;
import android.support.v4.a.dh;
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

            dh stackBuilder = dh.a(context);
            stackBuilder.a(AddNewListActivity.class);
            stackBuilder.a(i);
            PendingIntent resultPendingIntent = stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification mNotification = new bs(context)
                    .a(resultPendingIntent)
                    .a(R.drawable.ic_add_alert_white_24dp)
                    .c("Checklist Reminder")
                    .a(System.currentTimeMillis())
                    .c(true)
                    .a("Checklist")
                    .b(0xFFFFFFFF)
                    .b("Reminder for " + listName)
                    .a();

            mNotificationManager.notify(1, mNotification);

        } catch (Exception e) {
            Log.d("NewActivity", "Receive alarm error " + e.getMessage());
        }
    }
}
