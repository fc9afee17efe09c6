/*
 * Orders directories before files and, within each group, by name ignoring case; FileLoaderThread
 * uses it for sort order 1 when ls_folder is on.
 */
package net.bradelor.file;

import java.util.Comparator;

class FolderFirstNameComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    FolderFirstNameComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

     public int compareEntries(FileItem o1, FileItem o2)
    {
        if(o1.directory==o2.directory)
            return o1.name.compareToIgnoreCase(o2.name);
        else
        {
            // For a mixed pair such as dir "zeta" against file "alpha", this returns -1, so the
            // directory still comes first.
            return o1.directory?-1:1;
        }
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }
}
