/*
 * Builds file names from the pattern, a number and the extension, joined with nothing between
 * them.
 */
package net.bradelor.recorder;

import java.io.File;

/**
 * Names recordings after the user's pattern: "My recording 1.wav", then 2, 3 ... whichever number
 * is first free in the recordings folder.
 */
final class RecordFileNamer {

	private RecordFileNamer() {
	}

	/**
	 * Takes the lowest free number: with 1 and 3 taken it returns pattern + "2" + extension. It
	 * returns the name only, not the folder.
	 */
	static String nextFileName(String pattern, String extension) {
		int n = 1;
		while (new File(BaseRecorder.RECORDING_DIR, pattern + n + extension).exists()) {
			n++;
		}
		return pattern + n + extension;
	}
}
