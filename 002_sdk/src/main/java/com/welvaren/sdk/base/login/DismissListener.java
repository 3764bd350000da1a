package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * On dialog dismissal, clears the manager's animating flag so it can't stay set after the dialog
 * closes.
 */
class DismissListener implements DialogInterface.OnDismissListener {
	final LoginManager manager;

	DismissListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		manager.animating = false;
	}
}
