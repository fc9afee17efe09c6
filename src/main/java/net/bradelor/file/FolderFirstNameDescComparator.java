/*
 * Orders files before directories with names ascending, ignoring case; FileLoaderThread reverses
 * the sorted list afterwards, which gives directories first and names descending.
 */
package net.bradelor.file;

import java.util.Comparator;

class FolderFirstNameDescComparator implements Comparator<FileItem> {
    final FileLoaderThread loader;

    FolderFirstNameDescComparator(FileLoaderThread loader) {
        this.loader = loader;
    }

     public int compareEntries(FileItem o1, FileItem o2)
    {
        if(o1.directory==o2.directory)
            return o1.name.compareToIgnoreCase(o2.name);
        else
        {
            // A directory ranks after a file here so that the later reverse puts it in front.
            return o1.directory?1:-1;
        }
    }

    @Override
    public int compare(FileItem fileItem, FileItem t1) {
        return compareEntries(fileItem, t1);
    }
}
