/*
 * Back key handler that consumes both the press and the release but acts only on the release, so
 * one back press calls PageListenerImpl.back once. Other keys return false and fall through to the
 * dialog.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 返回键: 返回上一界面, 没有上一界面时取消登录
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final LoginManager manager;

	DialogKeyListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			PageListenerImpl.back(manager);
		}
		return true;
	}
}
