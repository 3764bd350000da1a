/*
 * Makes dialogs with the platform's translucent, title-less full-screen theme; createDialog is
 * another name for create.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {

	// 无标题、透明背景、全屏的对话框
	public static Dialog create(Context context) {
		return new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public static Dialog createDialog(Context context) {
		return create(context);
	}
}
