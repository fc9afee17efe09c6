/*
 * Shows a date and time picker dialog for one list. Through its OK listener it schedules a wake-up
 * broadcast to AlarmReceiver carrying the list's name and id. showDialog must run before OK is
 * pressed, because it assigns the picker fields that ReminderOkListener reads. The pickers start
 * at the current date, hour and minute in 24-hour mode. Errors while building the dialog are
 * logged, and no dialog appears.
 */
package net.bradelor.reminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import net.bradelor.R;

public class ReminderDialog {
	Context context;
	String listName;
	/**
	 * Sent as the alarm's msg_id extra and, cast to int, used as its request code.
	 */
	private long listId;
	
	public ReminderDialog(Context context, String listName,  long listId) {
		this.context = context;
		this.listName = listName;
		this.listId = listId;
	}
	/**
	 * The list id as request code with FLAG_UPDATE_CURRENT gives each list its own PendingIntent, so
	 * scheduling again for the same list replaces its earlier alarm and extras.
	 */
	final void scheduleAlarm(Calendar date) {
        // an Intent broadcast to the AlarmReceiver
        Intent intentAlarm = new Intent(context, AlarmReceiver.class);
        intentAlarm.putExtra("msg_name",listName);
        intentAlarm.putExtra("msg_id",listId);
        Log.d("NewActivity", "Start alarm list name " + listName);
        // set alarm manager with entered timer by converting into milliseconds
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) listId, intentAlarm,  PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = this.context;
        Context context1 = this.context;
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due;
        // with set(), the system may deliver it somewhat later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pendingIntent);
	}
	/**
	 * Both pickers are null until showDialog assigns them; ReminderOkListener reads them when OK
	 * is pressed.
	 */
	DatePicker datePicker;
	TimePicker timePicker;
	
	public void showDialog(){ 
		try {
		ContextThemeWrapper theme = new ContextThemeWrapper( context, android.R.style.Theme_Holo_Light_Dialog );
        AlertDialog.Builder builder = new AlertDialog.Builder(theme);
        
        builder.setTitle("Set Reminder");
        // The inflater is cloned with the dialog theme so the pickers inflate with the same Holo
        // light styling as the dialog.
        LayoutInflater inflater =((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).cloneInContext(new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog));
        View datetimePickerLayout = inflater.inflate(R.layout.todo_date_time_picker,null);
        builder.setView(datetimePickerLayout);
        
        Calendar newCalendar = Calendar.getInstance();
        
        datePicker = (DatePicker) datetimePickerLayout.findViewById(R.id.date_picker);
        // No change listener is given, because the picker values are only read when OK is pressed.
        datePicker.init(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = (TimePicker) datetimePickerLayout.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // setCurrentHour takes 0 to 23, matching HOUR_OF_DAY and the 24-hour view.
        timePicker.setCurrentHour(newCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(newCalendar.get(Calendar.MINUTE));
        builder.setPositiveButton("Ok", new ReminderOkListener(this));
       
        builder.setNegativeButton("Cancel", new ReminderCancelListener(this));
        
        AlertDialog dialog = builder.create();
        dialog.show();
		} catch(Exception e) {
			Log.d("NewActivity", "New Dialog " + e.getMessage());
		}
	}
}
