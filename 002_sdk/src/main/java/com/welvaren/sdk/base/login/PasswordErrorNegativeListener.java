/*
 * Dialog button handler that clears the password field on the manager's login page, when that page
 * exists, so the user can type it again.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

// "再試一次"
class PasswordErrorNegativeListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	PasswordErrorNegativeListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (manager.loginPage != null) {
			manager.loginPage.clearPassword();
		}
	}
}
