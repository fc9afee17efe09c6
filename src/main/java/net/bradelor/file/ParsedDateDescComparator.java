/*
 * Gives the same oldest-first order as ParsedDateComparator. For sort order 6, FileLoaderThread
 * reverses the sorted list, which gives newest first with unparsable entries last.
 */
package net.bradelor.file;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class ParsedDateDescComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    ParsedDateDescComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

    public int compareEntries(FileItem o1, FileItem o2) {
        // Created on each call, so no formatter state is shared between comparisons.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        Date dt1 = null;
        int result;

        try {
            dt1 = format.parse(o1.modifiedDisplay);
            result= dt1.compareTo(format.parse(o2.modifiedDisplay));
        }
        catch (Exception e)
        {
            // A null dt1 means o1's text failed, and parsing o2 again chooses -1 or 0; a set dt1
            // means only o2 failed, so o1 ranks after it.
            if (dt1 == null) {
                try {
                    format.parse(o2.modifiedDisplay);
                    result= -1;
                } catch (Exception e2) {
                    result= 0;
                }
            } else {
                result= 1;
            }
        }
        return result;
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }

}
