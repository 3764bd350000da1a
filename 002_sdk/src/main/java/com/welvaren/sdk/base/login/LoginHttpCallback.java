/*
 * Handles the server reply to a login-type request for LoginManager. It logs through the base
 * class and hides the overlay, then either passes the request type and content on, shows the
 * password hint, or shows an error toast.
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
 * 登录/注册/游客/绑定结果: code "0" 成功 (content 为登录信息), "2" 帐号或密码错误, 其他显示 msg.
 */
class LoginHttpCallback extends LoginCallback {
	final LoginManager manager;
	final LoginRequest request;

	LoginHttpCallback(LoginManager manager, LoginRequest request) {
		this.manager = manager;
		this.request = request;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		super.onSuccess(response);
		manager.hideOverlay();
		String msg = null;
		try {
			JSONObject json = new JSONObject((String) response.result);
			String code = json.optString("code");
			if ("0".equals(code)) {
				manager.handleLoginResult(request.requestType, json.getJSONObject("content"), null);
				return;
			} else if ("2".equals(code)) {
				manager.showPasswordHint(LocalStrings.get("提示"));
				return;
			}
			msg = json.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(manager.context, StringUtil.isEmpty(msg) ? manager.errorMessage : msg, Toast.LENGTH_SHORT).show();
		manager.logMessage(msg);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		manager.hideOverlay();
		Toast.makeText(manager.context, LocalStrings.get("网络超时"), Toast.LENGTH_SHORT).show();
	}
}
