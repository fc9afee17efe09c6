/*
 * Orders directories before files, directories by name ignoring case, and files by descending
 * size. FileLoaderThread uses it for sort order 4 when ls_folder is on.
 */
package net.bradelor.file;

import java.util.Comparator;

class FolderFirstSizeDescComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    FolderFirstSizeDescComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

     public int compareEntries(FileItem o1, FileItem o2)
    {
        // The size comparison swaps its arguments, so when file A is larger than file B the result
        // is negative and larger files come first.
        if(o1.directory && !o2.directory)
            return -1;
        else if(!o1.directory && o2.directory)
            return 1;
        else if(o1.directory && o2.directory)
            return o1.name.compareToIgnoreCase(o2.name);
        else
            return o2.size.compareTo(o1.size);
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }
}
