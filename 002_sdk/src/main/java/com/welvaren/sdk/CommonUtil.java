package com.welvaren.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtil {

	/**
	 * The mobile network operator code, or "" when there is none.
	 */
	public static String getMobileOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getNetworkOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}
}
