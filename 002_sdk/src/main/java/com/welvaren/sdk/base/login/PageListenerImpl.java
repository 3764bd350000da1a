/*
 * Connects FormPage's callbacks to LoginManager, with each method forwarding to one manager
 * method.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.model.AuthSession;

import java.util.ArrayList;

class PageListenerImpl implements PageListener {
	final LoginManager manager;

	PageListenerImpl(LoginManager manager) {
		this.manager = manager;
	}

	// 浮层显示或动画中不处理; 没有上一界面时取消登录
	static void back(LoginManager manager) {
		if (manager.isOverlayShowing() || manager.animating) {
			return;
		}
		// When goBackPage() returns false there is no page to return to. The prompt is cleared,
		// the listener is told of the cancel, and the dialog is dismissed, in that order.
		if (!manager.goBackPage()) {
			manager.clearPrompt();
			if (manager.dialogListener != null) {
				manager.dialogListener.onCancel();
			}
			manager.dismissDialog();
		}
	}

	@Override
	public void showRegister() {
		manager.showNameRegisterPage();
	}

	@Override
	public void showPassword() {
		manager.showPasswordPage();
	}

	@Override
	public void showGuest() {
		manager.showGuestPage();
	}

	@Override
	public void back() {
		back(manager);
	}

	@Override
	public ArrayList getAccounts() {
		return manager.getAccountList();
	}

	@Override
	public void removeAccount(String userName) {
		manager.removeAccount(userName);
	}

	@Override
	public void loginWithAccount(AuthSession user) {
		// A chosen history account is handed to autoLogin with false as the second argument.
		manager.autoLogin(user, false);
	}
}
