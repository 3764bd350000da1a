/*
 * On long press of a log view, asks in a dialog whether to copy its text and hands that text to
 * CopyLogClickListener.
 */
package com.welvaren.sdk.base.diagnose;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class LogLongClickListener implements View.OnLongClickListener {
	final NetworkTool owner;

	LogLongClickListener(NetworkTool owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public boolean onLongClick(View view) {
		try {
			// The pressed view must be an EditText; any other view throws here, which is caught,
			// so no dialog appears.
			String text = ((EditText) view).getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NetworkTool.sContext);
			builder.setMessage("Copy the log?");
			builder.setTitle("Help");
			builder.setNegativeButton("Copy",
					new CopyLogClickListener(this, text));
			builder.setPositiveButton("Cancel",
					new CopyLogCancelListener(this));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
