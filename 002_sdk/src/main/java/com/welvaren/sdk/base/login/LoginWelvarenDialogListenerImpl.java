/*
 * Feeds a secondary sign-in dialog back into LoginManager. A completion is logged under a bind or
 * login event, chosen by LoginManager.mode, and then passed to handleLoginResult as login type 5
 * with the result Bundle. Cancel, error and exception calls go to the caller's listener held by
 * the manager, and are dropped when that listener is null.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.Analytics;

public class LoginWelvarenDialogListenerImpl implements
		WelvarenDialogListener {
	final LoginManager manager;

	public LoginWelvarenDialogListenerImpl(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel() {
		if (manager.dialogListener != null) {
			manager.dialogListener.onCancel();
		}
	}

	@Override
	public void onComplete(Bundle bundle) {
		if (LoginManager.mode == AccountPage.MODE_FB_BIND) {
			Analytics.logEvent(manager.context, "guest_04", "guest_fb_bind_succeed", "");
		} else {
			Analytics.logEvent(manager.context, "login_101", "login_fb_succeed", "");
		}
		manager.handleLoginResult(5, null, bundle);
	}

	@Override
	public void onError(DialogError e) {
		if (manager.dialogListener != null) {
			manager.dialogListener.onError(e);
		}
	}

	@Override
	public void onWelvarenException(WelvarenException e) {
		if (manager.dialogListener != null) {
			manager.dialogListener.onWelvarenException(e);
		}
	}
}
