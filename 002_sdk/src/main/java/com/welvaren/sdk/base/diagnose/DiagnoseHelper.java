/*
 * Supplies a timestamp string for stored records and starts simple reachability probes against a
 * host, either through a PingThread that reports to a listener or through a plain HTTP GET.
 */
package com.welvaren.sdk.base.diagnose;

import android.text.format.Time;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;


public class DiagnoseHelper {
	public static  String successValue = "1";
	public static String failValue = "0";
	
	public static String currentTimeString() {
		String result = "";
		try {
			Time localTime = new Time();
			localTime.setToNow();
			// Time.month counts from 0, hence the +1; the fields are not zero-padded, so a minute
			// of 7 prints as 7, not 07.
			String str = localTime.year + "-"
					+ (localTime.month + 1) 
					+ "-"
					+ localTime.monthDay 
					+ " "
					+ localTime.hour 
					+ ":" 
					+ localTime.minute + ":" + localTime.second;
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the string throws, in which case the result is an empty
		// string.
		return result;
	}
	
	
	public void startPing(String hostname, DiagnoseResultListener callback){
		PingThread thread = new PingThread(this, hostname, callback);
		thread.start();
	}
	
	public void httpPing(String hostname, RequestCallBack callback){
		String httpString = "http://" + hostname;
		HttpUtils client = new HttpUtils();
		client.configCurrentHttpCacheExpiry(100L);
		client.send(HttpMethod.GET, httpString, null, callback);
	}
}
