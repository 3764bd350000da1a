/*
 * Handles the server reply to a check-log upload and decides whether the batch it sent is
 * confirmed or must be kept for the next upload. Only a reply that parses as JSON and whose code
 * field equals the string 1 counts as accepted. A transport failure, an empty body, a missing code
 * or a JSON error stores the batch as pending instead.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class CheckLogCallback extends LoginCallback {
	final Context context;
	/**
	 * The merged JSON array that was posted, so storing it as pending also keeps the entries from
	 * earlier failed uploads.
	 */
	final String checkJson;

	CheckLogCallback(Context context, String checkJson) {
		this.context = context;
		this.checkJson = checkJson;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		CheckLogReporter.savePendingCheck(context, checkJson);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		try {
			if ((responseInfo.result != null)
					&& (!"".equals(responseInfo.result))) {
				JSONObject json = new JSONObject(
						(String) responseInfo.result);
				if (!json.isNull("code")) {
					String code = json.getString("code");
					if ("1".equals(code)) {
						CheckLogReporter.flushChecks(context);
						CheckLogReporter.clearPendingChecks(context);
					} else {
						CheckLogReporter.savePendingCheck(context,
								checkJson);
					}
				} else {
					CheckLogReporter.savePendingCheck(context, checkJson);
				}
			} else {
				CheckLogReporter.savePendingCheck(context, checkJson);
			}
		} catch (JSONException e) {
			CheckLogReporter.savePendingCheck(context, checkJson);
			e.printStackTrace();
		}
	}

}
