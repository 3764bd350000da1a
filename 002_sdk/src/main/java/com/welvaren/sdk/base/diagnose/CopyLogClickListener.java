/*
 * Handles the Copy button of the dialog that LogLongClickListener builds: puts the stored log text
 * on the clipboard, shows a short toast and closes the dialog.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;

class CopyLogClickListener implements DialogInterface.OnClickListener {
	final LogLongClickListener parent;
	final String text;

	CopyLogClickListener(LogLongClickListener listener, String text) {
		this.parent = listener;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			((ClipboardManager) NetworkTool.sContext
					.getSystemService("clipboard")).setText(this.text);
			Toast.makeText(NetworkTool.sContext, LocalStrings.get("已经复制到剪贴板"), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} catch (Exception e) {
			// If copying fails, for example with no context set, the dialog still closes but no
			// toast appears.
			dialog.dismiss();
		}
	}
}
