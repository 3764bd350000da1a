/*
 * Logs the given tag plus the current epoch milliseconds at info level, under the log tag
 * "Tracker".
 */
package com.welvaren.sdk;

public class Tracker {

	public static void track(String tag) {
		LogUtil.log("Tracker", tag + " " + System.currentTimeMillis());
	}
}
