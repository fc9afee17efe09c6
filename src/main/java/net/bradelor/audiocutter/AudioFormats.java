/*
 * Decides by file extension, ignoring case, whether a file name is one the cutter accepts.
 */
package net.bradelor.audiocutter;

/**
 * The file types the editor can open and cut: PCM WAV, read and written in plain Java.
 */
public class AudioFormats {

	private static final String[] EXTENSIONS = { "wav" };

	public static String[] getSupportedExtensions() {
		return EXTENSIONS;
	}

	public static boolean isFilenameSupported(String filename) {
		for (String extension : EXTENSIONS) {
			// A null name never matches. "Song.WAV" matches because the name is lower-cased and
			// compared with ".wav".
			if (filename != null && filename.toLowerCase().endsWith("." + extension)) {
				return true;
			}
		}
		return false;
	}
}
