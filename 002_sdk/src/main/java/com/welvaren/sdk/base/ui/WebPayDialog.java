/*
 * Opens exactly like WebDialog; it adds no behaviour and only passes its arguments up.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;

/**
 * 支付网页对话框
 */
public class WebPayDialog extends WebDialog {

	public WebPayDialog(Context context, String url, String extra1, String extra2) {
		super(context, url, extra1, extra2);
	}
}
