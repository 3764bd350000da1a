/*
 * Queues SDK events and payment logs in two static lists and uploads both together in flush. The
 * four-string logEvent only queues. The overload with upload, also reached through report and
 * track, queues a payment log and flushes when upload is true. flush empties both queues into one
 * request, so entries added meanwhile wait for the next upload, and a failed upload puts its
 * records back through keep.
 */
package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.LoginInfoHelper;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 事件统计: events are kept until an upload to ApiConfig.logUrl is answered with code "1".
 */
public class Analytics {
	private static final String TAG = "Analytics";
	/**
	 * Every method that touches the two lists is static synchronized, so they share one class
	 * lock.
	 */
	private static final List<JSONObject> events = new ArrayList<JSONObject>();
	private static final List<JSONObject> payLogs = new ArrayList<JSONObject>();

	public static synchronized void logEvent(Context context, String eventId, String eventName, String detail) {
		LogUtil.log(TAG, eventId + " " + eventName + " " + detail);
		events.add(record("event_id", eventId, "event_name", eventName, detail));
	}

	// 支付日志, upload 为 true 时立即上报
	public static synchronized void logEvent(Context context, String code, String msg, String detail, boolean upload) {
		LogUtil.log(TAG, code + " " + msg + " " + detail);
		payLogs.add(record("code", code, "msg", msg, detail));
		if (upload) {
			flush(context);
		}
	}

	public static void report(Context context, String code, String msg, String detail, boolean upload) {
		logEvent(context, code, msg, detail, upload);
	}

	public static void track(Context context, String code, String msg, String detail, boolean upload) {
		logEvent(context, code, msg, detail, upload);
	}

	public static synchronized void flush(Context context) {
		if (events.isEmpty() && payLogs.isEmpty()) {
			return;
		}
		// Copies are taken and the queues cleared before sending, so the callback can restore
		// exactly what this upload carried.
		final List<JSONObject> sentEvents = new ArrayList<JSONObject>(events);
		final List<JSONObject> sentLogs = new ArrayList<JSONObject>(payLogs);
		events.clear();
		payLogs.clear();
		JSONObject data = new JSONObject();
		try {
			JSONObject inner = new JSONObject();
			inner.put("sdk_event", new JSONArray(sentEvents));
			inner.put("pay_log", new JSONArray(sentLogs));
			inner.put("common", LoginInfoHelper.getCommonParams(context, ""));
			data.put("data", inner);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, ApiConfig.logUrl, LoginInfoHelper.toRequestParams(data), new LoginCallback() {
			@Override
			public void onSuccess(ResponseInfo res) {
				super.onSuccess(res);
				try {
					// Only code "1" counts as delivered. Any other code or an unreadable answer
					// falls through to keep.
					if ("1".equals(new JSONObject((String) res.result).optString("code"))) {
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				keep(sentEvents, sentLogs);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				keep(sentEvents, sentLogs);
			}
		});
	}

	// 上报未成功, 留待下次
	private static synchronized void keep(List<JSONObject> sentEvents, List<JSONObject> sentLogs) {
		// Inserting at index 0 puts the returned records ahead of any queued since, keeping their
		// order: returned [a,b] plus queued [c] gives [a,b,c].
		events.addAll(0, sentEvents);
		payLogs.addAll(0, sentLogs);
	}

	private static JSONObject record(String idKey, String id, String nameKey, String name, String detail) {
		JSONObject json = new JSONObject();
		try {
			json.put(idKey, id);
			json.put(nameKey, name);
			json.put("detail", detail);
			// time is whole seconds as a string, so 12345678 ms becomes "12345".
			json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
