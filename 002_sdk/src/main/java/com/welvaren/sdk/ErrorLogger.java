/*
 * Logs an exception at error level under tag "sdk"; report and logError do exactly the same.
 */
package com.welvaren.sdk;

import android.util.Log;

public class ErrorLogger {

	public static void log(Exception e) {
		Log.e("sdk", "error", e);
	}

	public static void report(Exception e) {
		log(e);
	}

	public static void logError(Exception e) {
		log(e);
	}
}
