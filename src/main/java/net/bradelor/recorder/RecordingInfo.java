/*
 * Holds one recording row's data and turns raw values into display text as they are set.
 * Milliseconds become mm:ss, bytes become a number with a unit, and a timestamp becomes a time and
 * date string. Setting the file path also records which supported extension it has as formatIndex.
 */
package net.bradelor.recorder;

import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.util.Date;

public class RecordingInfo {

    /**
     * formatIndex is the 1-based position in this array, or 0 for any other extension; matching is
     * case-sensitive.
     */
    private static final String[] supportedExtensions = {"wav", "mp4", "mp3", "3gp"};

    private String filePath;
    private String sizeText;
    private String durationText;
    private String dateText;
    private int formatIndex;
    private long timestamp;

    public RecordingInfo(String filePath, int durationMillis, long sizeBytes, long timestamp) {
        setFilePath(filePath);
        setDurationText(durationMillis);
        setSizeText(sizeBytes);
        setTimestamp(timestamp);
    }

    public static String formatDuration(long millis) {
        if (millis <= 0) {
            return "00:00";
        } else {
            // Example: 125999 ms gives 125 s, then 2 minutes and 5 seconds, shown as 02:05.
            // Minutes are not wrapped into hours, so 3,600,000 ms shows 60:00.
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            return (minutes < 10 ? "0" : "") + minutes + ":"
                    + (seconds < 10 ? "0" : "") + Integer.toString(seconds);
        }
    }

    private static String formatSize(long sizeBytes) {
        if (sizeBytes <= 0) return "0";
        // Example: 2,500,000 bytes gives log10 about 6.4, divided by 3 gives digitGroups 2. The
        // value is divided by 1024 squared and shown as 2.4 MB.
        int digitGroups = (int) (Math.log10(sizeBytes) / Math.log10(1000));
        return new DecimalFormat("#,##0.#").format(sizeBytes
                / Math.pow(1024, digitGroups))
                + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];
    }

    private void detectFormat() {
        // With no dot, lastIndexOf gives -1, so the whole path is compared as the extension.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        for (int i = 0; i < supportedExtensions.length; i++) {
            if (extension.equals(supportedExtensions[i])) {
                formatIndex = i + 1;
                return;
            }
        }
        formatIndex = 0;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(int durationMillis) {
        durationText = formatDuration(durationMillis);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        detectFormat();
    }

    public String getDateText() {
        return dateText;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Only the time and the day and month go into dateText; the year is not shown.
        dateText = DateFormat.format("k:mm, d MMMM", new Date(timestamp)).toString();
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(long sizeBytes) {
        sizeText = formatSize(sizeBytes);
    }
}
