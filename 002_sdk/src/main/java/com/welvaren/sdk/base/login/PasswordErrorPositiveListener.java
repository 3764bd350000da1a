/*
 * Dialog button handler that opens the password recovery page through the manager.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

// "找回密碼"
class PasswordErrorPositiveListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	PasswordErrorPositiveListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.showPasswordPage();
	}
}
