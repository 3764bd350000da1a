package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.model.DeviceInfo;

/**
 * The statistics module: the union (install source) parameters and the game's event logs.
 */
public class WelvarenDataLog {

	private static WelvarenDataLog instance;
	private final Context context;
	private final String clientId;

	private WelvarenDataLog(Context context, String clientId) {
		this.context = context == null ? null : context.getApplicationContext();
		this.clientId = clientId;
	}

	public static synchronized WelvarenDataLog getInstance(Context context, String clientId) {
		if (instance == null) {
			instance = new WelvarenDataLog(context, clientId);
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
		params.add("channel_id", DeviceInfo.getInstance(context).channelName);
	}
}
