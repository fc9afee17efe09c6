/*
 * Reads the reminder dialog's pickers into a Calendar with seconds at zero and schedules the
 * reminder only if that moment is after now; otherwise it shows an invalid-time toast.
 */
package net.bradelor.reminder;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Calendar;

class ReminderOkListener implements DialogInterface.OnClickListener {
	final ReminderDialog dialog;

	ReminderOkListener(ReminderDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    	Calendar now = Calendar.getInstance();
		Calendar newDate = Calendar.getInstance();
        // Seconds become 0, but milliseconds keep the value from getInstance; for example, at
        // 10:15:30, picking 10:15 gives 10:15:00, which is earlier than now and is rejected.
        newDate.set(this.dialog.datePicker.getYear(), this.dialog.datePicker.getMonth(), this.dialog.datePicker.getDayOfMonth(), this.dialog.timePicker.getCurrentHour(), this.dialog.timePicker.getCurrentMinute(), 0);
        // compareTo is above 0 only when the picked moment is strictly later than now.
        if (newDate.compareTo(now)>0) {
 	        this.dialog.scheduleAlarm(newDate);
 	        Toast.makeText(this.dialog.context, "Reminder Set for " + this.dialog.listName , Toast.LENGTH_LONG).show();
   		} else {
        	Toast.makeText(this.dialog.context, "Invalid time!", Toast.LENGTH_SHORT).show();
        }
    }
}
