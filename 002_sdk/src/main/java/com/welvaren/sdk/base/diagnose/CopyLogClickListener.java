package com.welvaren.sdk.base.diagnose;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;

class CopyLogClickListener implements DialogInterface.OnClickListener {
	final LogLongClickListener parent;
	final String text;

	CopyLogClickListener(LogLongClickListener listener, String paramString) {
		this.parent = listener;
		this.text = paramString;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Uses the old text-only ClipboardManager.setText; the dialog is dismissed whether or not
		// copying succeeds.
		try {
			((ClipboardManager) NetworkTool.sContext
					.getSystemService("clipboard")).setText(this.text);
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(NetworkTool.sContext, LocalStrings.get("已经复制到剪贴板"), 0).show();
			paramDialogInterface.dismiss();
		} catch (Exception localException) {
			paramDialogInterface.dismiss();
		}
	}
}
