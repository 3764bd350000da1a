/*
 * Writes debug text to logcat under the tag "sdk"; logWithTitle also shows it in an alert whose
 * one localized button only closes it.
 */
package com.welvaren.sdk.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.LocalStrings;

public class DebugLogger {
	private static final String TAG = "sdk";

	public static void log(Context context, String msg) {
		// Concatenating with "" turns a null message into the text "null".
		Log.d(TAG, "" + msg);
	}

	// 调试信息框
	public static void logWithTitle(Context context, String title, String msg) {
		Log.d(TAG, title + "\n" + msg);
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(LocalStrings.get("确定"), null).show();
	}
}
