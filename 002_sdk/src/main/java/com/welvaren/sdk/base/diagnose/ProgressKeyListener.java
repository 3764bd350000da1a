/*
 * Makes the back key close the progress dialog only on a second release within one second.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final NetworkTool owner;

	ProgressKeyListener(NetworkTool paramNetworkTool) {
		this.owner = paramNetworkTool;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// This only reacts to a released back key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			// Example: a release 5 s after lastClickTime records the time and is consumed; another
			// one 400 ms later falls through and dismisses the dialog.
			if (System.currentTimeMillis() - this.owner.lastClickTime >= 1000L) {
				this.owner.lastClickTime = System.currentTimeMillis();
				return true;
			}
			if (this.owner.progressDialog != null)
				this.owner.progressDialog.dismiss();
		}
		return false;
	}
}
