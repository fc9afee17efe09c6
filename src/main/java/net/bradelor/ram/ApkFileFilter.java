/*
 * Keeps only names ending in ".apk" when a directory is listed; the match is case-sensitive and
 * the parent directory is not read.
 */
package net.bradelor.ram;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter
{
    final ObsoleteAPKs activity;
    
    ApkFileFilter(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean accept(final File file, final String s) {
        return s.endsWith(".apk");
    }
}
