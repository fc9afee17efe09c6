package net.bradelor.ram;

/**
 * Record of one APK file found on storage. The path defaults to empty, not null.
 */
class ApkEntry {

	// full path to APK
	String path = "";

	
	// Is the APK installed?
	boolean installed = false;

	// Does a installed version of this APK exist in multiple locations?
	boolean duplicate = false;

	// file size
	long fileSize;

	// file date
	long lastModified;

	public ApkEntry(String p) {
		path = p;
	}

}
