/*
 * Validates the form fields and builds a LoginRequest or a recovery request from the page's mode
 * and the button pressed.
 */
package com.welvaren.sdk.base.login;

import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

// 表单界面的确定按钮, 按界面模式发出请求
class PageClickListener implements View.OnClickListener {
	final LoginManager manager;

	PageClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// FormPage tags its buttons with itself, so the tag gives the page, its mode and its
		// inputs.
		FormPage page = (FormPage) v.getTag();
		// The email-reset and guest modes need no input and return before any field is read.
		if (page.mode == FormPage.MODE_EMAIL_RESET) {
			manager.showLoginPage();
			return;
		}
		if (page.mode == FormPage.MODE_GUEST) {
			manager.showTip(LocalStrings.get("登录中..."));
			manager.requestLogin(new LoginRequest(2, "", ""));
			return;
		}
		String name = page.accountInput.input.getText().toString();
		String password = page.passwordInput.input.getText().toString();
		// An empty account is rejected in every remaining mode, including password recovery.
		if (name.length() == 0) {
			toast("请输入帐号");
			return;
		}
		if (page.mode == FormPage.MODE_PASSWORD) {
			// 第二个输入框为邮箱
			if (password.length() == 0) {
				toast("请输入邮箱");
				return;
			}
			// In this mode the second field holds the email, and it is stored in the static
			// LoginManager.lastPassword before the request is sent.
			LoginManager.lastPassword = password;
			manager.showTip(LocalStrings.get("请稍后"));
			findPassword(name, password);
			return;
		}
		if (!manager.isValidPassword(password)) {
			toast("请输入密码");
			return;
		}
		LoginRequest request = null;
		// Registration sends type 4. In guest binding, the second button sends type 7 with
		// needBind 1 and the guest's userId, and the confirm button sends type 8; both carry the
		// guest's username, so getCurrentUser() must return the guest. Every other mode sends type
		// 1.
		if (page.mode == FormPage.MODE_NAME_REG) {
			request = new LoginRequest(4, name, password);
		} else if (page.mode == FormPage.MODE_GUEST_BIND) {
			AuthSession guest = manager.getCurrentUser();
			if (v == page.secondButton) {
				request = new LoginRequest(7, name, password);
				request.needBind = 1;
				request.gameBindSuid = guest.userId;
			} else {
				request = new LoginRequest(8, name, password);
			}
			request.gameUser = guest.username;
		} else {
			request = new LoginRequest(1, name, password);
		}
		manager.showTip(LocalStrings.get("登录中..."));
		manager.requestLogin(request);
	}

	private void toast(String key) {
		Toast.makeText(manager.context, LocalStrings.get(key), Toast.LENGTH_SHORT).show();
	}

	// 找回密码
	private void findPassword(String name, String email) {
		// Sends a GET to ApiConfig.baseUrl plus user/entry/find_pwd with the SDK's common
		// parameters, the name, the email and the manager's cookie header. PasswordResetCallback
		// handles the reply.
		RequestParams params = new RequestParams();
		manager.sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("user_name", name);
		params.addQueryStringParameter("email", email);
		params.addHeader("Cookie", manager.getCookieHeader());
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.GET, ApiConfig.baseUrl + "user/entry/find_pwd", params, new PasswordResetCallback(manager));
	}
}
