/*
 * Dialog button handler that only dismisses the dialog it belongs to. It also keeps the
 * LogLongClickListener passed to its constructor.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.DialogInterface;

class CopyLogCancelListener implements DialogInterface.OnClickListener {
	final LogLongClickListener parent;

	CopyLogCancelListener(LogLongClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
