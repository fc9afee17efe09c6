/*
 * Orders items by name ignoring case, without regard to directories; FileLoaderThread uses it for
 * sort order 1 when ls_folder is off.
 */
package net.bradelor.file;

import java.util.Comparator;

class NameComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    NameComparator(FileLoaderThread loader) {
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
