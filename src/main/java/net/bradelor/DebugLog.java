/*
 * Sends error messages to the Android error log, each prefixed by logPrefix and ": "; logError
 * also passes the throwable so its stack trace is logged.
 */
package net.bradelor;

import android.util.Log;

public class DebugLog {
	private static String logPrefix = "";

	public static void logInfo(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}
	
	public static void logError(String tag, String msg, Throwable e) {
		Log.e(tag, logPrefix + ": " + msg, e);
	}
	
	public static void logErrorMessage(String tag, String msg) {
	    Log.e(tag, logPrefix + ": " + msg);
	}
	
}
