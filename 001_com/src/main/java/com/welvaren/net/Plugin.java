/*
 * Fetches the customer-service assistant's questions and shows them in an alert. load has to
 * succeed before show is called, because its callback stores the content object that show reads.
 * The listener is told only after that object has been stored.
 */
package com.welvaren.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.facebook.CallbackManager;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service assistant.
 */
public class Plugin {

	private static Plugin instance;
	private JSONObject content;

	public static synchronized Plugin getInstance() {
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}

	/**
	 * Loads the assistant's data {"title":…, "items":[{"question":…, "answer":…}]}; the listener
	 * hears only of success.
	 */
	public void load(Context context, final WelvarenPluginListener listener) {
		RequestParams params = new RequestParams();
		// getCurrentUser() is dereferenced directly, so a logged-in user must exist when load is
		// called.
		DeviceInfo.getInstance(context).fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		new HttpUtils().send(HttpMethod.GET, ApiConfig.baseUrl + "service/assistant/data", params, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo response) {
				try {
					JSONObject json = new JSONObject((String) response.result);
					// Any other code, a parse error or a network failure leaves content as it was.
					// A later show then displays the last data that did load.
					if ("0".equals(json.optString("code"))) {
						content = json.getJSONObject("content");
						listener.onSuccess();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	public void show(Activity activity, CallbackManager callbackManager) {
		StringBuilder text = new StringBuilder();
		JSONArray items = content.optJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			// Items are separated by a blank line, and each item puts its question above its
			// answer. Two items give "Q1\nA1\n\nQ2\nA2".
			text.append(i > 0 ? "\n\n" : "").append(item.optString("question")).append("\n").append(item.optString("answer"));
		}
		new AlertDialog.Builder(activity).setTitle(content.optString("title")).setMessage(text.toString())
				.setPositiveButton(LocalStrings.get("确定"), null).show();
	}
}
