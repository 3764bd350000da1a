/*
 * Reports social-sharing events to the log server. getCommonJson gathers device and session
 * fields, appendSaveLog filters them through a fixed key list and wraps them with one event under
 * the given type, and sendLog signs and posts the result. sendSocialLog runs these steps in that
 * order on each call. Nothing is queued or retried, and the server reply is only written to the
 * log.
 */
package com.welvaren.sdk.base.share;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.LogUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交分享日志上报类
 */
public class FBLog {
	/**
	 * Created lazily without synchronization; all the work is static except sendSocialLog.
	 */
	private static FBLog mFBLog;

	public static FBLog getInstance() {
		if (mFBLog == null) {
			mFBLog = new FBLog();
		}
		return mFBLog;
	}

	/**
	 * 统计
	 */
	private static void sendLog(Context context, JSONObject data, String url) {
		RequestParams params = getEventRequestParams(data);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, url, params, new LoginCallback() {
				@Override
				public void onSuccess(ResponseInfo res) {
					String result = (String) res.result;
						try {
							JSONObject object = new JSONObject(result);
							if (object != null && !object.isNull("code") && "1".equals(object.getString("code"))) {
    								LogUtil.log("social_share", "success");
    							}
						} catch (JSONException e) {
							e.printStackTrace();
							}
					LogUtil.log("social_share", (String) res.result);
					}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
					}
			});
			}
			
			/**
			 * time is Unix time in seconds. flag is the lowercase CommonUtil.hash of the JSON
			 * text, then time, then a fixed suffix, joined with no separators. time and flag go in
			 * the query string and the same JSON text goes in the data body field, so the signed
			 * bytes and the sent bytes match exactly.
			 */
			public static RequestParams getEventRequestParams(final JSONObject data) {
				String time = String.valueOf((int) (System.currentTimeMillis() / 1000));
				String query = data.toString();
				
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("time", time);
					
				StringBuffer buffer = new StringBuffer(query).append(time).append("LOG_SIGN_KEY_PLACEHOLDER");
				String flag = CommonUtil.hash(buffer.toString()).toLowerCase();
				requestParams.addQueryStringParameter("flag", flag);
				requestParams.addBodyParameter("data", query);
				LogUtil.log("social_share", "{\n" + query + " \ntime:" + time + " \nflag:" + CommonUtil.hash(buffer.toString() + "}").toLowerCase());
				return requestParams;
				}
    			
   /**
    * uid falls back to "0" when no user is logged in, and serverId to "0" when empty. On Android,
    * JSONObject.put with a null value drops the key, so any null DeviceInfo field is simply absent
    * from the result.
    */
   public static JSONObject getCommonJson(Context context) {
			JSONObject common = new JSONObject();

				String eventTime = String.valueOf((int) (System.currentTimeMillis() / 1000));

				DeviceInfo config = DeviceInfo.getInstance(context);
				AuthSession user = LoginManager.getInstance().getCurrentUser();
   
				try {
					common.put("eventId", "0");
					common.put("ip", "0");
					common.put("did", config.deviceUid);
					common.put("appVersion", config.appVersion);
					common.put("sdkVersion", WelvarenSDK.SDK_VERSION);
					common.put("channelId", config.channelName);
					common.put("gameId", config.gameId);
					common.put("os", "android");
					common.put("osVersion",config.osVersion);
					common.put("device", config.deviceModel);
					common.put("deviceType", "android");
					common.put("screen", config.screenSize);
					common.put("mno", config.mobileOperator);
					common.put("nm", config.networkType);
					common.put("areaId", "0");
					common.put("android_id",config.androidId);
					common.put("advertising_id",config.advertisingId);
					common.put("serverId",StringUtil.isEmpty(config.serverId) ? "0": config.serverId);
					common.put("uid", user == null ? "0": user.userId);
					common.put("eventTime", eventTime);
				} catch (JSONException e) {
						e.printStackTrace();
					}
    				return common;
			}
					
	/**
	 * Builds {"data": {type: [event], "common": filtered}}, where filtered keeps only the keys of
	 * common that appear in keys. Of getCommonJson's fields, only ip is dropped; listed keys that
	 * common lacks are skipped. A type of "common" would be overwritten, because that put comes
	 * second. On any exception the partly filled parameter is still returned.
	 */
	public static JSONObject appendSaveLog(Context context, JSONObject common,
							String type,
							String toole,
							String social_type,
							String social_click,
							String social_sum,
							String social_result) {
		String[] keys = {
			"client_secret",
			"client_id",
			"did",
			"device",
			"areaId",
			"redirect_uri",
			"eventId",
			"appVersion",
			"sdkVersion",
			"channelId",
			"serverId",
			"os",
			"response_type",
			"osVersion",
			"mac",
			"mno",
			"nm",
			"eventTime",
			"screen",
			"gameId",
			"deviceType",
			"device_id",
			"android_id",
			"advertising_id",
			"uid"
			};
			
			JSONObject parameter = null;
			if (null == parameter) {
				parameter = new JSONObject();
				}

			JSONObject data = null;
			if (null == data){
				data = new JSONObject();
				}

			JSONObject commons = null;
			if (null == commons){
				commons = new JSONObject();
				}

			JSONArray events = null;
			if (null == events) {
				events = new JSONArray();
				}

			try {
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = common.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = common.getString(key);
					for (int i = 0; i < keys.length; i++) {
						if (key.equals(keys[i])) {
							commons.put(key, value);
						}
					}
				}

				JSONObject eventJson = new JSONObject();
				try {
					// The toole argument is stored under social_tool.
					eventJson.put("social_tool", toole);
					eventJson.put("social_type", social_type);
					eventJson.put("social_click", social_click);
					eventJson.put("social_sum", social_sum);
					eventJson.put("social_result", social_result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				events.put(eventJson);
				data.put(type, events);
				data.put("common", commons);
				parameter.put("data", data);
				} catch (Exception e) {
				e.printStackTrace();
				}
			return parameter;
		}
		
		public void sendSocialLog(Context context, String type, String toole, String social_type, String social_click, String social_sum, String social_result) {
			JSONObject common = getCommonJson(context);
			String url = ApiConfig.logUrl;
			JSONObject newMultiCommon = appendSaveLog(context, common, type, toole, social_type, social_click, social_sum, social_result);
			sendLog(context, newMultiCommon, url);
		}
}
