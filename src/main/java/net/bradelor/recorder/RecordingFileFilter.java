/*
 * Accepts a file name when it differs from excludedName and its lower-cased form ends with one of
 * BaseRecorder.EXTENSIONS. RecordingsLoader passes the name from getRecorderStatus, so that file
 * is left out of the listing.
 */
package net.bradelor.recorder;

import java.io.File;
import java.io.FilenameFilter;

class RecordingFileFilter implements FilenameFilter {
    private final String excludedName;
    final RecordingsLoader owner;

    RecordingFileFilter(RecordingsLoader recordingsLoader, String excludedName) {
        this.owner = recordingsLoader;
        this.excludedName = excludedName;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (!filename.equals(excludedName)) {
            for (int i = 0; i < BaseRecorder.EXTENSIONS.length; i++) {
                if (filename.toLowerCase().endsWith(BaseRecorder.EXTENSIONS[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
