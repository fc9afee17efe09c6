/*
 * Orders items by the modification time parsed from modifiedDisplay with the pattern MM/dd/yyyy
 * hh:mm:ss a. The result depends only on the parsed times, and FileLoaderThread uses it for sort
 * order 5 when ls_folder is on.
 */
package net.bradelor.file;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class FolderFirstParsedDateComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    FolderFirstParsedDateComparator(FileLoaderThread loader) {
        this.loader = loader;
    }
     public int compareEntries(FileItem o1, FileItem o2)
    {
        boolean single1=o1.directory;
        boolean single2=o2.directory;

        // Created on each call, so no formatter state is shared between comparisons; the AM/PM
        // marker is read in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        Date dt1 = null;
        int result;
        try {
            dt1 = format.parse(o1.modifiedDisplay);
            result= dt1.compareTo(format.parse(o2.modifiedDisplay));
        }
        catch (Exception e)
        {
            Date dt2 = null;
            try {
                dt2 = format.parse(o2.modifiedDisplay);
            } catch (Exception ignored) {
            }
            // Unparsable text ranks first: only o1 unreadable gives -1, only o2 unreadable gives 1
            // because dt1 then holds o1's time, and both unreadable gives 0.
            result = dt1 == null ? (dt2 == null ? 0 : -1) : 1;
        }
        return result;
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }

}
