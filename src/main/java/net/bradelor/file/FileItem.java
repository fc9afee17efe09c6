/*
 * Snapshot of one file's display data, read from disk once in the constructor: name, path,
 * directory flag, modified date in two formats, and for files the byte size plus a readable size
 * string. Directories get type 0, keep size 0 and have no sizeText; files get type 1.
 */
package net.bradelor.file;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileItem {
    final FileMain fileMain;
    public String name;
    public boolean directory;
    public String path;
    public Long size;
    public String sizeText;
    public String modifiedDate;
    public String modifiedDisplay;
    public int type;
    public Drawable thumbnail;

    public FileItem(FileMain fileMain, String name, boolean directory, String path) {
        this.fileMain = fileMain;
        size = 0L;
        this.name = name;
        this.directory = directory;
        this.path = path;

        File ft = new File(this.path);
        // java.sql.Date.toString prints only yyyy-mm-dd, so modifiedDate holds the day, while
        // modifiedDisplay also keeps the time with AM/PM.
        Date mDate = new java.sql.Date(ft.lastModified());

        modifiedDate = mDate.toString();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        modifiedDisplay = df.format(mDate);

        if (this.directory) {
            type = 0;
        }
        else {
            size = ft.length();
            Double k = 0.0;
            // Units step by 1024. For example, 1536 bytes gives 1536/1024 = 1.5, shown as "1.5
            // KB", and 3145728 bytes gives "3.0 MB". Because roundTo returns a double, trailing
            // zeros past the first decimal are not printed.
            if (size < 1024) {
                sizeText = size + " Bytes";
            }
            else if (size < (1024 * 1024)) {
                k = size.doubleValue() / 1024;
                sizeText = roundTo(k,2) + " KB";
            }
            else if (size < (1024 * 1024 * 1024)) {
                k = size.doubleValue() / (1024 * 1024);
                sizeText = roundTo(k,2) + " MB";
            }
            else {
                k = size.doubleValue() / (1024 * 1024 * 1024);
                sizeText = roundTo(k,2) + " GB";
            }
            type = 1;
        }
    }

    public double roundTo(double value, int places) {
        // The exact binary value of the double is rounded half-up to the given places, so 1.23456
        // with 2 places returns 1.23.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
