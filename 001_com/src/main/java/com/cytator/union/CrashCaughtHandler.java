/*
 * Runs as the process-wide default handler. Call init with any Context first: it keeps the
 * application context for saveReport and remembers the handler that was installed before.
 * uncaughtException then writes the report and forwards the exception, even when writing failed.
 */
package com.cytator.union;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a report of an uncaught exception under UnityMainActivity.SAVE_PATH, then hands the
 * exception to the handler that was installed before.
 */
public class CrashCaughtHandler implements Thread.UncaughtExceptionHandler {

	private static CrashCaughtHandler instance;
	private Thread.UncaughtExceptionHandler previous;
	private Context context;

	public static synchronized CrashCaughtHandler getInstance() {
		if (instance == null) {
			instance = new CrashCaughtHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// The identity check stops a second init from recording this instance as its own
		// predecessor, which would make uncaughtException call itself endlessly.
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A failure to write the report is only logged, so the exception still reaches the
		// previous handler below.
		try {
			saveReport(ex);
		} catch (Exception e) {
			Log.e(UnityMainActivity.TAG, "crash report not written", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private void saveReport(Throwable ex) throws Exception {
		// The file name has one-second resolution. Two crashes in the same second write the same
		// file, and FileWriter replaces the earlier report.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));

		File dir = new File(UnityMainActivity.SAVE_PATH);
		dir.mkdirs();
		FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
		try {
			writer.write("time=" + time + "\n");
			writer.write("versionName=" + info.versionName + "\n");
			writer.write("model=" + Build.MODEL + "\n");
			writer.write("os=" + Build.VERSION.RELEASE + "\n");
			writer.write(trace.toString());
		} finally {
			writer.close();
		}
	}
}
