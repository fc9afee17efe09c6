/*
 * Turns a millisecond count into a signed "hh:mm:ss.mmm" string, with zero shown as all zeros. The
 * Context overload ignores its context and delegates.
 */
package net.bradelor.stoptimer;

import android.content.Context;

public class TimeFormatter {
    private static int h = 0;
    private static int m = 0;
    private static int s = 0;


    public static String formatTime(double value) {
        String text;

        if (value == 0) {
            text = "00:00:00.000";
        } else {
            // Seperate the numerical value into it's components
            int isNegative = 0;
            if (value < 0) {
                isNegative = 1;
                value *= -1;    // make positive
            }

            // Each unit is floored after taking away the larger units already counted, e.g.
            // 3723004 ms gives h=1, m=2, s=3, ms=4, printed as "01:02:03.004".
            int h = (int) Math.floor(value / (60 * 60 * 1000));
            int m = (int) Math.floor((value / (60 * 1000)) - (h * 60));
            int s = (int) Math.floor((value / 1000) - (m * 60)
                    - (h * 60 * 60));
            int ms = (int) (value - (h * 60 * 60 * 1000)
                    - (m * 60 * 1000) - (s * 1000));

            // Format the string
            String sign = isNegative != 0 ? "-" : "";
            String hString = h < 10 ? "0" + h : "" + h;
            String mString = m < 10 ? "0" + m : "" + m;
            String sString = s < 10 ? "0" + s : "" + s;
            // Milliseconds are padded to three digits, so 4 becomes "004" and 45 becomes "045".
            // Hours are padded to two digits but grow wider past 99.
            String msString = ms < 10 ? "00" + ms : ms < 100 ? "0" + ms : "" + ms;

            text = sign + hString + ":" + mString + ":" + sString
                    + "." + msString;
        }

        return text;
    }

    public static String formatTime(Context context, double value) {
        return formatTime(value);
    }
}
