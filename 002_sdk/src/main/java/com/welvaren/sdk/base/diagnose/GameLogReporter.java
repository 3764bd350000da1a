/*
 * Stores game log entries in a SharedPreferences file and posts them to the log URL, following the
 * same store, merge and send cycle as the check-log reporter. saveLog replaces the stored log with
 * one entry and calls uploadLogs at once. uploadLogs appends any batch left pending by a failed
 * upload and sends the merged array. GameLogCallback then either clears both keys or saves the
 * sent batch as pending.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginInfoHelper;
import com.welvaren.sdk.base.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class GameLogReporter {
	private static ArrayList list;
	
	private static String prefsName = "game_log_base";
	private static String logKey = "game_log";
	private static String pendingKey = "game_log_send";
	static String lastLogJson;
	
	
	/**
	 * 组装上传请求参数
	 * @param context
	 * @param logJson
	 * @return
	 */
	public static RequestParams buildRequest(Context context, String logJson){
		// root starts empty, so the lookups below never find existing data and the logs always go
		// under network_check, parsed from logJson; invalid JSON leaves root empty.
		JSONObject commonParams = LoginInfoHelper.getCommonParams(context,"");
		JSONObject root = null;
		try {
			root = new JSONObject();
			JSONObject datas = null;
			if(!root.isNull("data")){
				datas = root.getJSONObject("data");
			}
			if(datas == null){
				datas = new JSONObject();
			}
			JSONObject common = null;
			if(!datas.isNull("common")){
				common = datas.getJSONObject("common");
			}
			if(common == null){
				common = new JSONObject();
			}
			JSONArray array2 = null;
			if(!datas.isNull("network_check")){
				array2 = datas.getJSONArray("network_check");
			}
			if(array2 == null){
				array2 = new JSONArray(logJson);
			}
			datas.put("network_check", array2);
			datas.put("common", commonParams);
			root.put("data", datas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return LoginInfoHelper.toRequestParams(root);
	}
	
	/**	
	 * 连接数组
	 * @param al
	 * @return
	 */
	private static String toJsonArray(ArrayList al){
		JSONArray json = new JSONArray();
		int i = 0;
		while(i < al.size()){
			json.put(al.get(i));
			i++;
		}
		return json.toString();
	}
	
	
	/**
	 * 清除日志
	 */
	public static void clearLogs(Context context){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(logKey, "");
			edit.commit();
		}
	}
	
	/**
	 * 保存日志
	 */
	public static void saveLog(Context context, String logTest,
			String logType, String logDetail){
		try {
			SharedPreferences sp = 
				context.getSharedPreferences(prefsName, Context.MODE_APPEND);
			SharedPreferences.Editor edit = sp.edit();
			JSONObject json = new JSONObject();
			try {
				// recordtype 0, apisource 1 and resultsource 1 are fixed here, unlike check
				// records, where the two sources come from the caller; the network-check fields
				// take DiagnoseConfig defaults.
				json.put("recordtype ", 0);
				json.put("apisource", 1);
				json.put("logtest ", logTest);
				json.put("logtype", logType);
				json.put("logdetail", logDetail);
				json.put("resultsource ", 1);
				json.put("operate", DiagnoseConfig.emptyValue);
				json.put("hosttest", DiagnoseConfig.emptyValue);
				json.put("hostcommon", DiagnoseConfig.emptyValue);
				json.put("port", DiagnoseConfig.defaultPort);
				json.put("resulttest", DiagnoseConfig.emptyValue);
				json.put("resulttest1", DiagnoseConfig.emptyValue);
				json.put("resulttest2", DiagnoseConfig.emptyValue);
				json.put("resultcommon", DiagnoseConfig.emptyValue);
				json.put("resultcommon1", DiagnoseConfig.emptyValue);
				json.put("resultcommon2", DiagnoseConfig.emptyValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(list != null){
				list = null;
			}
			// A new one-element list is built each time, so the stored log holds only the latest
			// entry.
			list = new ArrayList();
			list.add(json);
			String jsonArray = toJsonArray(list);
			edit.putString(logKey, jsonArray);
			edit.commit();
			// Each save triggers an upload immediately, which also retries whatever is pending.
			uploadLogs(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static String loadLogs(Context context){
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			return sp.getString(logKey, "");
		}
		// Null for a null context, and an empty string when nothing is stored.
		return null;
	}
	
	public static void uploadLogs(Context context){
		lastLogJson = loadLogs(context);
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String jsonStr = sp.getString(pendingKey, "");
		// Pending entries go after the current log, so [L] with pending [P1, P2] becomes [L, P1,
		// P2]. If the current log is empty, its parse fails and that empty value stays in
		// lastLogJson.
		if(!"".equals(jsonStr)){
			try {
				JSONArray json1 = new JSONArray(lastLogJson);
				JSONArray json2 = new JSONArray(jsonStr);
				if(json2 != null){
					int index = 0;
					while (index < json2.length()){
						json1.put(json2.get(index));
						index++;
					}
				}
				lastLogJson = json1.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(!StringUtil.isEmpty(lastLogJson)){
			sendLogs(context, lastLogJson);
		}
	}
	
	static void savePending(Context context, String logJson){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			// Overwrites any earlier pending batch, whose entries the sent batch already included.
			edit.putString(pendingKey, logJson);
			edit.commit();
		}
	}
	
	
	private static void sendLogs(Context context, String logJson){
		RequestParams params = buildRequest(context, logJson);
		String url = ApiConfig.logUrl;
		// The callback carries the exact string that was sent so it can be stored as pending on
		// failure.
		new HttpUtils().send(HttpMethod.POST, url, params, new GameLogCallback(context, logJson));
	}

	/**
	 * 清除待发送日志
	 */
	static void clearPending(Context context){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			// Emptying the key makes uploadLogs skip the merge on its next call.
			edit.putString(pendingKey, "");
			edit.commit();
		}
	}

}
