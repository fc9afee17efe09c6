package net.bradelor.pulse;

import java.util.Calendar;

/**
 * Formats local time as day/month/year, two spaces, then hour:minute:second, padding every field
 * but the year to two digits.
 */
public class TimestampFormatter {
	public String getTimestamp() {
		Calendar localCalendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1.
		String str1 = ""+(localCalendar.get(Calendar.MONTH)+1);
		String str2 = ""+localCalendar.get(Calendar.DAY_OF_MONTH);
		String str3 = ""+localCalendar.get(Calendar.HOUR_OF_DAY);
		String str4 = ""+localCalendar.get(Calendar.MINUTE);
		String str5 = ""+localCalendar.get(Calendar.SECOND);
		if (localCalendar.get(Calendar.MONTH) + 1 < 10)
			str1 = "" + "0" + (localCalendar.get(Calendar.MONTH) + 1);
		if (localCalendar.get(Calendar.DAY_OF_MONTH) < 10)
			str2 = "" + "0" + localCalendar.get(Calendar.DAY_OF_MONTH);
		if (localCalendar.get(Calendar.HOUR_OF_DAY) < 10)
			str3 = "" + "0" + localCalendar.get(Calendar.HOUR_OF_DAY);
		if (localCalendar.get(Calendar.MINUTE) < 10)
			str4 = "" + "0" + localCalendar.get(Calendar.MINUTE);
		if(localCalendar.get(Calendar.SECOND)<10)
			str5 = ""+"0"+localCalendar.get(Calendar.SECOND);
		// Day 5 of month 3 at 9:07:03 yields "05/03/" plus the year, two spaces, then "09:07:03".
		str2=str2+"/"+str1+"/"+localCalendar.get(Calendar.YEAR);
		str3=str3+":"+str4+":"+str5;
		return (str2+"  "+str3);
	}
}
