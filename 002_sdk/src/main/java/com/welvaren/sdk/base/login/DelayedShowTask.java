package com.welvaren.sdk.base.login;

/**
 * Runnable that calls manager.showPage with the stored page each time it is run.
 */
class DelayedShowTask implements Runnable {
	final LoginManager manager;
	final LoginPage page;

	DelayedShowTask(LoginManager manager, LoginPage page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void run() {
		manager.showPage(page);
	}
}
