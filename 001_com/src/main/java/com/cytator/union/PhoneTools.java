/*
 * Gives the game static access to device facts and a way to answer it in Unity. CBUnity sends a
 * message to a method of the object named SDK_CB_OBJ. The getters read the shared DeviceInfo, the
 * telephony or activity services, or the Build constants, and each returns a String.
 */
package com.cytator.union;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.welvaren.sdk.base.model.DeviceInfo;

/**
 * Messages to the game's SDK object in Unity, and the device information the game asks for.
 */
public class PhoneTools {

	// The Unity object that receives the SDK's answers
	public static final String SDK_CB_OBJ = "SDKCBObj";

	public static void CBUnity(String method, String msg) {
		UnityPlayer.UnitySendMessage(SDK_CB_OBJ, method, msg);
	}

	public static String getDeviceID(Context context) {
		return DeviceInfo.getInstance(context).deviceId;
	}

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing permission or an absent subscriber id both yield "" rather than null or an
			// exception.
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getOperator(Context context) {
		return DeviceInfo.getInstance(context).mobileOperator;
	}

	public static String getWeithAndHeight(Context context) {
		return DeviceInfo.getInstance(context).screenSize;
	}

	//可用内存，单位MB
	public static String getMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so the division gives whole megabytes, rounded down: 3,221,225,472
		// bytes gives "3072".
		return String.valueOf(mi.availMem / (1024 * 1024));
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getOSName() {
		return DeviceInfo.getInstance(null).osName;
	}
}
