/*
 * Page whose whole view is one InputHolder with an empty label, kept in a field so its input can
 * be read.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;

/**
 * 绑定页（登录管理只读它的输入框）
 */
class BindPage extends LoginPage {
	InputHolder inputHolder;

	BindPage(Context context) {
		inputHolder = new InputHolder(context, "");
	}

	@Override
	View getView() {
		return inputHolder.getView();
	}
}
