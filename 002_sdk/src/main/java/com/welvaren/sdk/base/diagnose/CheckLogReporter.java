/*
 * Keeps network-check records in a SharedPreferences file and posts them to the log URL. saveCheck
 * stores the latest record, and uploadChecks merges it with any batch left pending by a failed
 * upload and sends the result. CheckLogCallback then calls flushChecks and clearPendingChecks when
 * the server accepts it, or savePendingCheck when it does not. A separate upload slot holding a
 * state and a time is read back by getPendingCheck, and it is written only while trackUpload is
 * set.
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

public class CheckLogReporter {

	/**
	 * Rebuilt on every save, so it only ever holds the one record just created.
	 */
	private static ArrayList list;
	private static String prefsName = "check_log_base";
	private static String checkKey = "check";
	private static String uploadKey = "check_upload";
	private static String uploadStateKey = "check_upload_state";
	private static String uploadTimeKey = "check_upload_time";
	private static String sendingKey = "check_sending";
	/**
	 * Reset by each saveCheck, so it reflects only the most recent record.
	 */
	private static boolean trackUpload = false;
	static String lastCheckJson;

	
	/**
	 * 组装上传请求参数
	 * @param context
	 * @param json
	 * @return
	 */
	public static RequestParams buildRequest(Context context, String json){
		JSONObject commonParams = LoginInfoHelper.getCommonParams(context, "");
		JSONObject root = null;
		// root starts empty, so none of the isNull checks below find anything and network_check is
		// always parsed from json; if json is not a JSON array, the exception leaves root empty.
		try {
			root = new JSONObject();
			JSONObject data = null;
			if (!root.isNull("data")) {
				data = root.getJSONObject("data");
			}
			if (data == null) {
				data = new JSONObject();
			}
			JSONObject common = null;
			if (!data.isNull("common")) {
				common = data.getJSONObject("common");
			}
			if (common == null) {
				common = new JSONObject();
			}
			JSONArray checks = null;
			if(!data.isNull("network_check")){
				checks = data.getJSONArray("network_check");
			}
			if(checks == null){
				checks = new JSONArray(json);
			}
			data.put("network_check", checks);
			data.put("common", commonParams);
			root.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return LoginInfoHelper.toRequestParams(root);
	}
	
	/**	
	 * 连接数组
	 * @param list
	 * @return
	 */
	private static String toJsonArray(ArrayList list){
		JSONArray json = new JSONArray();
		int i = 0;
		while(i < list.size()){
			json.put(list.get(i));
			i++;
		}
		return json.toString();
	}
	
	
	/**
	 * 清除日志
	 */
	public static synchronized void flushChecks(Context context){
		// Takes the same lock as the save-and-upload blocks in NetworkDiagnoser.
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// Copies the record into the upload slot, marked true, before the record is emptied;
			// the copy happens only while trackUpload is set.
			savePendingState(context, sp.getString(checkKey, ""), "true");
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(checkKey, "");
			edit.commit();
		}
	}
	
	/**
	 * 保存数据
	 */
	public static void saveCheck(Context context, int resultSource, int apiSource,
			String operate, String hosttest, String hostcommon, int port, String resulttest,
			String resulttest1, String resulttest2, String resultcommon,
			String resultcommon1, String resultcommon2){
		try {
			trackUpload = false;
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_APPEND);
			SharedPreferences.Editor edit = sp.edit();
			JSONObject json = new JSONObject();
			try {
				json.put("recordtype ", 1);
				json.put("resultsource ", resultSource);
				json.put("apisource", apiSource);
				json.put("logtest ", DiagnoseConfig.emptyValue);
				json.put("logtype", DiagnoseConfig.emptyValue);
				json.put("logdetail", DiagnoseConfig.emptyValue);
				json.put("operate", operate);
				json.put("hosttest", hosttest);
				json.put("hostcommon", hostcommon);
				json.put("port", port);
				json.put("resulttest", resulttest);
				json.put("resulttest1", resulttest1);
				json.put("resulttest2", resulttest2);
				json.put("resultcommon", resultcommon);
				json.put("resultcommon1", resultcommon1);
				json.put("resultcommon2", resultcommon2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (list != null){
				list = null;
			}
			// The array always holds exactly one element, so the stored check replaces the
			// previous one rather than being added to it.
			list = new ArrayList();
			list.add(json);
			String jsonArray = toJsonArray(list);
			edit.putString(checkKey, jsonArray);
			edit.commit();
			// Only a record whose resultSource and apiSource are both 0 turns tracking on.
			if((resultSource == 0) && (apiSource == 0)){
				trackUpload = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private static void savePendingState(Context context, String checkJson, String state){
		if((context != null) && (trackUpload)){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(uploadKey, checkJson);
			edit.putString(uploadStateKey, state);
			String timeString = DiagnoseHelper.currentTimeString();
			edit.putString(uploadTimeKey, timeString);
			edit.commit();
		}
	}
	
	/**
	 * Returns an empty string when nothing is stored, and null for a null context.
	 */
	public static String loadChecks(Context context){
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			return sp.getString(checkKey, "");
		}
		return null;
	}
	
	public static JSONObject getPendingCheck(Context context){
		JSONObject jsonObj = null;
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			String checkJson = sp.getString(uploadKey, "");
			String sendTime = sp.getString(uploadTimeKey, "");
			String sendState = sp.getString(uploadStateKey, "");
			if(!"".equals(checkJson)){
				try {
					// Only the first entry of the stored upload array is returned, with its send
					// time and state added; a value that does not parse leaves the result null.
					jsonObj = new JSONArray(checkJson).getJSONObject(0);
					jsonObj.put("sendtime", sendTime);
					jsonObj.put("sendstate", sendState);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObj;
	}
	
	static void savePendingCheck(Context context, String checkJson){
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			// Replaces any earlier pending value, whose entries the batch already contains because
			// uploadChecks merged them in.
			edit.putString(sendingKey, checkJson).commit();
			savePendingState(context, checkJson, "false");
		}
	}
	
	public static void uploadChecks(Context context){
		lastCheckJson = loadChecks(context);
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String string = sp.getString(sendingKey, "");
		// Pending entries are appended after the current record, so a record [A] with pending [B,
		// C] gives [A, B, C]. If the stored record is an empty string, its parse fails and
		// lastCheckJson keeps that empty value.
		if(!"".equals(string)){
			try {
				JSONArray json1 = new JSONArray(lastCheckJson);
				JSONArray json2 = new JSONArray(string);
				if(json2 != null){
					int k = 0;
					while(k < json2.length()){
						json1.put(json2.get(k));
						k++;
					}
				}
				lastCheckJson = json1.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(!StringUtil.isEmpty(lastCheckJson)){
			sendChecks(context, lastCheckJson);
		}
	}
	
	private static void sendChecks(Context context, String json){
		RequestParams params = buildRequest(context, json);
		String url = ApiConfig.logUrl;
		// The callback keeps the exact string that was sent, so a failed reply can store it as
		// pending.
		new HttpUtils().send(HttpMethod.POST, url, params, new CheckLogCallback(context, json));
	}

	static void clearPendingChecks(Context context){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			// Called after flushChecks on an accepted reply, which leaves neither a current record
			// nor a pending batch.
			edit.putString(sendingKey, "");
			edit.commit();
		}
	}
}
