/*
 * Static device and network helpers for the SDK. The device getters return "" instead of failing.
 * hash, buildQuery and encodeUrl delegate to Utility, openUrl, request and requestJson all end in
 * HttpManager.openUrl, and showMessage leads to showAlert.
 */
package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.welvaren.net.HttpManager;
import com.welvaren.net.Utility;
import com.welvaren.net.WelvarenParameters;

public class CommonUtil {

	/**
	 * The mobile network operator code, or "" when there is none.
	 */
	public static String getMobileOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator returns the numeric MCC and MNC, such as "310260", and is empty
			// when no network is registered.
			String operator = tm.getNetworkOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The Wi-Fi MAC address, or "" when it cannot be read.
	 */
	public static String getMacAddress(Context context) {
		try {
			// Any failure, including a missing permission or no Wi-Fi service, yields "" through
			// the catch below.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String hash(String text) {
		return Utility.md5(text);
	}

	public static String buildQuery(WelvarenParameters params) {
		return Utility.encodeUrl(params);
	}

	public static String encodeUrl(WelvarenParameters params) {
		return buildQuery(params);
	}

	/**
	 * A blocking request; returns the answer's text.
	 */
	public static String openUrl(Context context, String url, String method, WelvarenParameters params, WelvarenParameters headers) throws Exception {
		return HttpManager.openUrl(url, method, params, null);
	}

	public static String request(Context context, String url, String method, WelvarenParameters params, WelvarenParameters headers) throws Exception {
		return openUrl(context, url, method, params, headers);
	}

	public static String requestJson(Context context, String url, String method, WelvarenParameters params, WelvarenParameters headers) throws Exception {
		// Returns the raw response text; callers parse it themselves, for example with
		// Utility.parseJson.
		return openUrl(context, url, method, params, headers);
	}

	/**
	 * An alert with one confirm button.
	 */
	public static void showAlert(Context context, String title, String msg) {
		// AlertDialog needs a Context that can show windows, such as an Activity, and must be
		// built on the UI thread.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(LocalStrings.get("确定"), null).show();
	}

	public static void showMessage(Context context, String title, String msg) {
		showAlert(context, title, msg);
	}
}
