package com.welvaren.sdk.base.diagnose;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class LogLongClickListener implements View.OnLongClickListener {
	final NetworkTool owner;

	LogLongClickListener(NetworkTool paramNetworkTool) {
		this.owner = paramNetworkTool;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public boolean onLongClick(View paramView) {
		// The cast assumes the listener sits only on EditText views; any failure is printed and no
		// dialog appears.
		try {
			String str = ((EditText) paramView).getText().toString();
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					NetworkTool.sContext);
			localBuilder.setMessage("Copy the log?");
			localBuilder.setTitle("Help");
			// Copy sits on the negative button and Cancel on the positive one, so their placement
			// is swapped from the usual order.
			localBuilder.setNegativeButton("Copy",
					new CopyLogClickListener(this, str));
			localBuilder.setPositiveButton("Cancel",
					new CopyLogCancelListener(this));
			localBuilder.create().show();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Returning false lets the view carry on with its own long-press handling too.
		return false;
	}
}
