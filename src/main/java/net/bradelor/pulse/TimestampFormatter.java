/*
 * Formats the current local time as day/month/year, two spaces, then hour:minute:second on a
 * 24-hour clock, padding every field except the year to two digits. Calendar months start at 0,
 * hence the +1. For example, 9:07:03 in the morning becomes 09:07:03.
 */
package net.bradelor.pulse;

import java.util.Calendar;

public class TimestampFormatter {
	public String getTimestamp() {
		Calendar calendar = Calendar.getInstance();
		String month = ""+(calendar.get(Calendar.MONTH)+1);
		String date = ""+calendar.get(Calendar.DAY_OF_MONTH);
		String time = ""+calendar.get(Calendar.HOUR_OF_DAY);
		String minute = ""+calendar.get(Calendar.MINUTE);
		String second = ""+calendar.get(Calendar.SECOND);
		if (calendar.get(Calendar.MONTH) + 1 < 10)
			month = "" + "0" + (calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
			date = "" + "0" + calendar.get(Calendar.DAY_OF_MONTH);
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
			time = "" + "0" + calendar.get(Calendar.HOUR_OF_DAY);
		if (calendar.get(Calendar.MINUTE) < 10)
			minute = "" + "0" + calendar.get(Calendar.MINUTE);
		if(calendar.get(Calendar.SECOND)<10)
			second = ""+"0"+calendar.get(Calendar.SECOND);
		date=date+"/"+month+"/"+calendar.get(Calendar.YEAR);
		time=time+":"+minute+":"+second;
		return (date+"  "+time);
	}
}
