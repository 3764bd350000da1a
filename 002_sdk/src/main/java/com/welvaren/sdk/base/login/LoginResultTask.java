/*
 * Runs as a pending action: passes the login bundle to the dialog listener when one is set, then
 * always dismisses the login dialog.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

class LoginResultTask implements LoginCallback2 {
	final LoginManager manager;
	final Bundle bundle;

	LoginResultTask(LoginManager manager, Bundle bundle) {
		this.manager = manager;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		if (manager.dialogListener != null) {
			manager.dialogListener.onComplete(bundle);
		}
		manager.dismissDialog();
	}
}
