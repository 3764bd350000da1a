/*
 * Logs the url under the given tag and hands it to whichever activity handles an ACTION_VIEW
 * intent for it.
 */
package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 用系统浏览器打开 url。The last two constructor arguments are not read; every caller passes null.
 */
public class OpenBrowserUtils {
	Context context;
	String url;

	public OpenBrowserUtils(Context context, String url, String extra1, String extra2) {
		this.context = context;
		this.url = url;
	}

	public void open(String tag, String title) {
		Log.i(tag, "open " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
