/*
 * Gives the same ascending, case-insensitive name order as NameComparator; FileLoaderThread
 * reverses the sorted list to get descending names for sort order 2.
 */
package net.bradelor.file;

import java.util.Comparator;

class NameDescComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    NameDescComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

     public int compareEntries(FileItem o1, FileItem o2)
    {
        return o1.name.compareToIgnoreCase(o2.name);
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }
}
