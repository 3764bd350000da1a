package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.base.share.FBLog;

import org.json.JSONObject;
import com.welvaren.xutils.http.RequestParams;

/**
 * The common fields and the signed form of the SDK's log uploads, as the social log builds them.
 */
public class LoginInfoHelper {

	/**
	 * Delegates to FBLog so login events carry the same common fields as the social log.
	 */
	public static JSONObject getCommonParams(Context context, String eventId) {
		return FBLog.getCommonJson(context);
	}

	public static RequestParams toRequestParams(JSONObject data) {
		return FBLog.getEventRequestParams(data);
	}
}
