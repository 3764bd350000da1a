package com.welvaren.sdk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * The active network's type name in upper case, such as "WIFI" or "MOBILE"; "" when there is none.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when offline. A missing service is treated the same and
		// yields "".
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		String name = info == null ? null : info.getTypeName();
		return name == null ? "" : name.toUpperCase();
	}
}
