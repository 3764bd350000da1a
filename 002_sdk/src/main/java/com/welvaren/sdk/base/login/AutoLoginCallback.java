/*
 * Handles the HTTP reply to an auto-login request for the given session. Both outcomes first run
 * ignored(). It drops the reply if a prompt was shown and the page has since been hidden;
 * otherwise it clears the prompt or the overlay. A body with code "0" sends its content object to
 * handleLoginResult. Any other code, an unparsable body or a network failure goes to
 * onAutoLoginFailed.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录结果: code "0" 成功 (content 为登录信息), 其他为失败; 未知的 autoStr 返回 invalid_token.
 */
class AutoLoginCallback extends LoginCallback {
	final LoginManager manager;
	final boolean showPrompt;
	final AuthSession user;

	AutoLoginCallback(LoginManager manager, boolean showPrompt, AuthSession user) {
		this.manager = manager;
		this.showPrompt = showPrompt;
		this.user = user;
	}

	// 提示界面已被关闭(切换帐号或取消)时忽略结果
	private boolean ignored() {
		if (showPrompt) {
			if (manager.pageHidden) {
				return true;
			}
			manager.clearPrompt();
		} else {
			manager.hideOverlay();
		}
		return false;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		super.onSuccess(response);
		if (ignored()) {
			return;
		}
		String msg = null;
		try {
			JSONObject json = new JSONObject((String) response.result);
			if ("0".equals(json.optString("code"))) {
				manager.handleLoginResult(manager.loginType, json.getJSONObject("content"), null);
				return;
			}
			msg = json.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The server's msg is used when present; an empty or missing msg, or a parse error, falls
		// back to manager.errorMessage.
		manager.onAutoLoginFailed(user, showPrompt, StringUtil.isEmpty(msg) ? manager.errorMessage : msg);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		if (ignored()) {
			return;
		}
		manager.onAutoLoginFailed(user, showPrompt, manager.errorMessage);
	}
}
