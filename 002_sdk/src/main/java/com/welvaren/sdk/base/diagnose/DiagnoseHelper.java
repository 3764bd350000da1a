package com.welvaren.sdk.base.diagnose;

import android.text.format.Time;

import com.welvaren.xutils.b_2;

public class DiagnoseHelper {
	public static  String successValue = "1";
	public static String failValue = "0";
	
	/**
	 * Fields are not zero-padded and the month is shifted to 1-12. An example result is 2024-3-5
	 * 7:4:9. Returns "" on error.
	 */
	public static String currentTimeString() {
		String localObject = "";
		try {
			Time localTime = new Time();
			localTime.setToNow();
			String str = localTime.year + "-"
					+ (localTime.month + 1) 
					+ "-"
					+ localTime.monthDay 
					+ " "
					+ localTime.hour 
					+ ":" 
					+ localTime.minute + ":" + localTime.second;
			return str;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localObject;
	}
	
	
	public void startPing(String hostname, DiagnoseResultListener callback){
		PingThread thread = new PingThread(this, hostname, callback);
		thread.start();
	}
	
	public void httpPing(String hostname, com.welvaren.xutils.d.a.d callback){
		// hostname must not include a scheme, or the URL gets doubled.
		String httpString = "http://" + hostname;
		b_2 client = new b_2();
		// The value 100L is passed to the client's a(long) before the GET request.
		client.a(100L);
		client.a(com.welvaren.xutils.d.b.d.GET, httpString, null, callback);
	}
}
