/*
 * A WebDialog that also answers open(tag, title), the same call OpenBrowserUtils offers, by
 * showing the dialog.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;

/**
 * 支付网页，在网页对话框中打开
 */
public class WebPayPage extends WebDialog {

	public WebPayPage(Context context, String url, String extra1, String extra2) {
		super(context, url, extra1, extra2);
	}

	public void open(String tag, String title) {
		show(tag, title);
	}
}
