/*
 * Dismiss handler that sets the owning NetworkTool's resultText to an empty string each time its
 * dialog closes.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.DialogInterface;

/**
 * 关闭工具时清空累积的追踪输出
 */
class CustomOnDismissListener implements DialogInterface.OnDismissListener {
	final NetworkTool owner;

	CustomOnDismissListener(NetworkTool owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.resultText = "";
	}
}
