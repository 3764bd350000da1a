/*
 * Handles the switch-account button: clears the prompt first, then opens the login page.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

// 自动登录提示界面的 "切换账号"
class PromptClickListener implements View.OnClickListener {
	final LoginManager manager;

	PromptClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.clearPrompt();
		manager.showLoginPage();
	}
}
