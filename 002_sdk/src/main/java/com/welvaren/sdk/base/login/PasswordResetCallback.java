/*
 * Handles the password recovery reply. The overlay is hidden first in both outcomes; code 0 opens
 * the email-reset page, and anything else shows a toast.
 */
package com.welvaren.sdk.base.login;

import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码结果: code "0" 邮件已寄出, 其他显示 msg.
 */
class PasswordResetCallback extends LoginCallback {
	final LoginManager manager;

	PasswordResetCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		super.onSuccess(response);
		manager.hideOverlay();
		String msg = null;
		try {
			JSONObject json = new JSONObject((String) response.result);
			if ("0".equals(json.optString("code"))) {
				manager.showEmailResetPage();
				return;
			}
			msg = json.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(manager.context, StringUtil.isEmpty(msg) ? manager.errorMessage : msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		manager.hideOverlay();
		Toast.makeText(manager.context, LocalStrings.get("网络超时"), Toast.LENGTH_SHORT).show();
	}
}
