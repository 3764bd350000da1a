/*
 * Handles the server reply to a game-log upload. A reply that parses as JSON with a code equal to
 * the string 1 clears both the stored log and the pending batch. Every other outcome, including a
 * transport failure, saves the sent batch as pending for the next upload.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class GameLogCallback extends LoginCallback {

	final Context context;
	/**
	 * The merged array that was posted; saving it as pending also keeps entries from earlier
	 * failed uploads.
	 */
	final String logJson;
	
	GameLogCallback(Context context, String logJson) {
		this.context = context;
		this.logJson = logJson;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		GameLogReporter.savePending(context, logJson);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		try {
			if ((responseInfo.result != null) 
					&& (!"".equals(responseInfo.result))) {
				JSONObject json = new JSONObject((String) responseInfo.result);
				if (!json.isNull("code")) {
					String code = json.getString("code");
					if ("1".equals(code)) {
						GameLogReporter.clearLogs(context);
						GameLogReporter.clearPending(context);
					} else {
						GameLogReporter.savePending(context, logJson);
					}
				} else {
					GameLogReporter.savePending(context, logJson);
				}
			} else {
				GameLogReporter.savePending(context, logJson);
			}
		} catch (JSONException e) {
			GameLogReporter.savePending(context, logJson);
			e.printStackTrace();
		}
	}

}
