package com.welvaren.sdk.base.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welvaren.sdk.ApiConfig;

/**
 * Reads the base URL from the application meta-data "com.welvaren.baseUrl"; without it the current
 * base stays. The other addresses follow the base.
 */
public class ConfigLoader {

	public static void load(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String base = appInfo.metaData == null ? null : appInfo.metaData.getString("com.welvaren.baseUrl");
			if (base != null) {
				ApiConfig.baseUrl = base.endsWith("/") ? base : base + "/";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs even when the setting is absent or the lookup fails, so these addresses always
		// follow the current base.
		ApiConfig.redirectUri = ApiConfig.baseUrl + "service/user/callback";
		ApiConfig.logUrl = ApiConfig.baseUrl + "log/upload";
		ApiConfig.molReportUrl = ApiConfig.baseUrl + "pay/mol/report";
	}
}
