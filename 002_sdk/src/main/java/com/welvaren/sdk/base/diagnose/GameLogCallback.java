package com.welvaren.sdk.base.diagnose;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload result handler. On any non-success outcome the batch that was sent is kept as pending for
 * the next upload.
 */
class GameLogCallback extends LoginCallback {

	final Context context;
	
	GameLogCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b paramHttpException, String paramString) {
		super.onFailure(paramHttpException, paramString);
		// lastLogJson is a static field, so a later upload may already have replaced it by the
		// time this runs.
		GameLogReporter.savePending(context, GameLogReporter.lastLogJson);
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i responseInfo) {
		super.onSuccess(responseInfo);
		try {
			if ((responseInfo.a != null) 
					&& (!"".equals(responseInfo.a))) {
				JSONObject localJSONObject = new JSONObject((String) responseInfo.a);
				// A response without "code" neither clears the logs nor stores them as pending.
				if (!localJSONObject.isNull("code")) {
					String str = localJSONObject.getString("code");
					// Only code "1" counts as success. The current logs and the pending batch are
					// both cleared.
					if ("1".equals(str)) {
						GameLogReporter.clearLogs(context);
						GameLogReporter.clearPending(context);
					} else {
						GameLogReporter.savePending(context, GameLogReporter.lastLogJson);
					}
				}
			} else {
				GameLogReporter.savePending(context, GameLogReporter.lastLogJson);
			}
		} catch (JSONException localJSONException) {
			GameLogReporter.savePending(context, GameLogReporter.lastLogJson);
			localJSONException.printStackTrace();
		}
	}

}
