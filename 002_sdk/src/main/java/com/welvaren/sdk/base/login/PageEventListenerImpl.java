/*
 * Passes each page action to a single LoginManager call.
 */
package com.welvaren.sdk.base.login;

class PageEventListenerImpl implements PageEventListener {
	final LoginManager manager;

	PageEventListenerImpl(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEnterGame() {
		// manager.pendingCallback must be set before this is called.
		manager.pendingCallback.run();
	}

	@Override
	public void onSwitchAccount() {
		manager.showLoginPage();
	}

	@Override
	public void onFacebook() {
		// The second argument is true only when the static LoginManager.mode equals
		// AccountPage.MODE_FB_BIND.
		FacebookLoginHelper.start(manager, LoginManager.mode == AccountPage.MODE_FB_BIND,
				new LoginWelvarenDialogListenerImpl(manager));
	}

	@Override
	public void onBindAccount() {
		manager.showGuestBindPage();
	}
}
