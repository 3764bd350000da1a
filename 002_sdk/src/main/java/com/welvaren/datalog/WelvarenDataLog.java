/*
 * Builds the game's event log records and posts each one at once; nothing is queued or retried
 * here. getInstance creates one shared instance from the first context it receives and ignores
 * clientId. Every public log method passes an event name and a values object to sendEvent, which
 * builds the request and posts it with a LoginCallback.
 */
package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.LoginInfoHelper;
import com.welvaren.sdk.base.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * The statistics module: the union (install source) parameters, and the game's event logs, each
 * posted as one record to ApiConfig.logUrl in the envelope of the other log uploads.
 */
public class WelvarenDataLog {

	private static WelvarenDataLog instance;
	private final Context context;

	private WelvarenDataLog(Context context) {
		// Keeping the application context lets the singleton outlive the activity that created it.
		// A null context stays null.
		this.context = context == null ? null : context.getApplicationContext();
	}

	public static synchronized WelvarenDataLog getInstance(Context context, String clientId) {
		// Only the first call's context is kept. Later calls with another context or clientId get
		// the same instance.
		if (instance == null) {
			instance = new WelvarenDataLog(context);
		}
		return instance;
	}

	/**
	 * The project has no install-referrer source, so only the channel carries a value.
	 */
	public void addUnionParameters(WelvarenParameters params) {
		params.add("aid", "");
		params.add("oid", "");
		params.add("utm_term", "");
		params.add("utm_medium", "");
		params.add("utm_content", "");
		params.add("utm_campaign", "");
		// All seven keys are added even when empty, so every request carries the same parameter
		// names.
		params.add("channel_id", DeviceInfo.getInstance(context).channelName);
	}

	public void activityOpenLog(Context context) {
		sendEvent(context, "activity_open", new JSONObject());
	}

	public void activityBeforeLoginLog(Context context) {
		sendEvent(context, "before_login", new JSONObject());
	}

	public void loginServerLog(Context context, String serverId) {
		sendEvent(context, "login_server", values("server_id", serverId));
	}

	public void createRoleLog(Context context, String roleName) {
		JSONObject values = values("role_name", roleName);
		// server_id is read from DeviceInfo, which Welvaren.setServerId fills. It should be called
		// before these logs for the record to name the current server.
		putValue(values, "server_id", DeviceInfo.getInstance(context).serverId);
		sendEvent(context, "create_role", values);
	}

	public void roleLevelLog(Context context, int level) {
		JSONObject values = values("role_level", String.valueOf(level));
		putValue(values, "server_id", DeviceInfo.getInstance(context).serverId);
		sendEvent(context, "role_level", values);
	}

	private static JSONObject values(String key, String value) {
		JSONObject values = new JSONObject();
		putValue(values, key, value);
		return values;
	}

	private static void putValue(JSONObject values, String key, String value) {
		try {
			values.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendEvent(Context context, String event, JSONObject values) {
		JSONObject root = new JSONObject();
		try {
			JSONObject data = new JSONObject();
			// The event name keys a one-element array, for example
			// {"login_server":[{"server_id":"s1"}]}.
			data.put(event, new JSONArray().put(values));
			data.put("common", LoginInfoHelper.getCommonParams(context, ""));
			root.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new HttpUtils().send(HttpMethod.POST, ApiConfig.logUrl, LoginInfoHelper.toRequestParams(root), new LoginCallback());
	}
}
