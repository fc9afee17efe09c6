/*
 * Orders directories before files. Directories compare by name ignoring case and files by
 * ascending size using size's own compareTo; FileLoaderThread uses it for sort order 3 when
 * ls_folder is off.
 */
package net.bradelor.file;

import java.util.Comparator;

class FolderFirstSizeAscComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    FolderFirstSizeAscComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

     public int compareEntries(FileItem o1, FileItem o2)
    {
        // Only a file-file pair reaches the size comparison, so two directories are never compared
        // by size.
        if(o1.directory && !o2.directory)
            return -1;
        else if(!o1.directory && o2.directory)
            return 1;
        else if(o1.directory && o2.directory)
            return o1.name.compareToIgnoreCase(o2.name);
        else
            return o1.size.compareTo(o2.size);
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }
}
