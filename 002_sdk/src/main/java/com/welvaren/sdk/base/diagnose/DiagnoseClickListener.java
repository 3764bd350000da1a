/*
 * Routes every click in the network diagnose panel owned by NetworkTool. Tab views only switch the
 * visible result page. Action buttons first check connectivity and the host or URL text, then
 * switch to the matching page, clear it, show a blocking progress dialog and start the check on
 * NetworkTool. The show-log button rebuilds the result pages from values saved in
 * SharedPreferences, and all state read or written lives on the owner and in DiagnoseConfig
 * statics.
 */
package com.welvaren.sdk.base.diagnose;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;

class DiagnoseClickListener implements View.OnClickListener {
	final NetworkTool owner;

	DiagnoseClickListener(NetworkTool paramNetworkTool) {
		this.owner = paramNetworkTool;
	}

	@Override
	public void onClick(View paramView) {
		// Each tab call goes through selectTab and then adds that tab's layout to rootLayout.
		if (paramView == this.owner.startTab) {
			this.owner.selectTab(this.owner.startTab, null);
			this.owner.rootLayout.addView(this.owner.contentLayout);
		} else if (paramView == this.owner.pingTab) {
			this.owner.selectTab(this.owner.pingTab, this.owner.outputText);
			this.owner.rootLayout.addView(this.owner.outputLayout);
		} else if (paramView == this.owner.tracerouteTab) {
			this.owner.selectTab(this.owner.tracerouteTab, this.owner.logText);
			this.owner.rootLayout.addView(this.owner.logLayout);
		} else if (paramView == this.owner.telnetTab) {
			this.owner.selectTab(this.owner.telnetTab, this.owner.infoText);
			this.owner.rootLayout.addView(this.owner.infoLayout);
		} else if (paramView == this.owner.downloadTab) {
			this.owner.selectTab(this.owner.downloadTab, this.owner.speedLabel);
			this.owner.rootLayout.addView(this.owner.speedLayout);
		} else if (paramView == this.owner.uploadLogTab) {
			this.owner.selectTab(this.owner.uploadLogTab, this.owner.statusText);
			this.owner.rootLayout.addView(this.owner.statusLayout);
		} else if (paramView == this.owner.pingButton) {
			// Every network action is refused with a toast while isNetworkConnected reports no
			// connection, so nothing starts offline.
			if (!this.owner.isNetworkConnected(NetworkTool.sContext)) {
				Toast.makeText(NetworkTool.sContext, "no network!!!", 0).show();
			} else {
				// The host is stored in DiagnoseConfig before the empty check, so an empty entry
				// still overwrites the previous host.
				DiagnoseConfig.host = this.owner.downloadUrlText.getText().toString();
				if ("".equals(DiagnoseConfig.host)) {
					Toast.makeText(NetworkTool.sContext,
							"Please input the correct host name or ip", 0)
							.show();
				} else {
					this.owner.selectTab(this.owner.pingTab, this.owner.outputText);
					this.owner.outputText.setText("");
					this.owner.rootLayout.addView(this.owner.outputLayout);
					// The dialog is indeterminate and not cancelable, so the back key is handled
					// only through the keyListener attached next.
					this.owner.progressDialog = ProgressDialog.show(
							NetworkTool.sContext,
							LocalStrings.get("请稍后"), "", true, false);
					this.owner.progressDialog
							.setOnKeyListener(this.owner.keyListener);
					// The ping action calls startChecks.
					this.owner.startChecks();
				}
			}
		} else if (paramView == this.owner.tracerouteButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.sContext)) {
				Toast.makeText(NetworkTool.sContext, "no network!!!", 0)
						.show();
			} else if ("".equals(this.owner.downloadUrlText.getText().toString())) {
				Toast.makeText(NetworkTool.sContext,
						"Please input the correct host name or ip", 0).show();
			} else {
				this.owner.selectTab(this.owner.tracerouteTab, this.owner.logText);
				this.owner.logText.setText("");
				this.owner.rootLayout.addView(this.owner.logLayout);
				this.owner.progressDialog = ProgressDialog.show(
						NetworkTool.sContext,
						LocalStrings.get("请稍后"), "", true, false);
				this.owner.progressDialog
						.setOnKeyListener(this.owner.keyListener);
				// The traceroute action calls startTraceroute.
				DiagnoseConfig.host = this.owner.downloadUrlText.getText().toString();
				this.owner.startTraceroute();
			}
		} else if (paramView == this.owner.telnetButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.sContext)) {
				Toast.makeText(NetworkTool.sContext, "no network!!!", 0)
						.show();
			} else if ("".equals(this.owner.downloadUrlText.getText().toString())) {
				Toast.makeText(NetworkTool.sContext,
						"Please input the correct host name or ip", 0).show();
			} else {
				try {
					// This parse only validates the port, and a bad value returns before any view
					// changes; any int passes, so -1 or 70000 reach startPingAndTelnet.
					Integer.parseInt(this.owner.portText.getText().toString());
				} catch (Exception e) {
					Toast.makeText(NetworkTool.sContext,
							"Please input the correct port" , 0).show();
					return;
				}
				this.owner.selectTab(this.owner.telnetTab, this.owner.infoText);
				this.owner.infoText.setText("");
				this.owner.rootLayout.addView(this.owner.infoLayout);
				// Parsed again here; it cannot fail now because the same text was checked above on
				// this thread.
				int port = Integer.parseInt(this.owner.portText.getText()
						.toString());
				this.owner.progressDialog = ProgressDialog.show(
						NetworkTool.sContext,
						LocalStrings.get("请稍后"), "", true, false);
				this.owner.progressDialog
						.setOnKeyListener(this.owner.keyListener);
				this.owner.startPingAndTelnet(port);
			}
		} else if (paramView == this.owner.downloadButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.sContext)) {
				Toast.makeText(NetworkTool.sContext, "no network!!!", 0)
						.show();
			} else {
				// The same input field serves as host for ping, traceroute and telnet and as URL
				// for the download test.
				String url = this.owner.downloadUrlText.getText().toString();
				if ("".equals(url)) {
					Toast.makeText(NetworkTool.sContext,
							"Please input the correct url", 0).show();
				} else {
					this.owner.selectTab(this.owner.downloadTab, this.owner.speedLabel);
					this.owner.rootLayout.addView(this.owner.speedLayout);
					// startDownloadTest runs before the download is queued, and the downloader is
					// given owner.handler to report through.
					this.owner.startDownloadTest();
					TemplateDownloader.getInstance().download(
							NetworkTool.sContext, url, this.owner.handler);
				}
			}
		} else if (paramView == this.owner.showLogButton) {
			// Mode 0 is Context.MODE_PRIVATE; each key falls back to an empty string when nothing
			// was saved.
			SharedPreferences localSharedPreferences = NetworkTool.sContext
					.getSharedPreferences("NetWork_Check", 0);
			String str1 = localSharedPreferences.getString("PING", "");
			String str2 = localSharedPreferences.getString("TRACEROUTE", "");
			String str3 = localSharedPreferences.getString("TELNET", "");
			String id = "\ndid:" + DeviceInfo.getInstance(NetworkTool.sContext).deviceId;
			// A saved value equal to DiagnoseConfig.emptyValue counts as no result and leaves that
			// page's text unchanged; the device id is appended to each shown result.
			if (!DiagnoseConfig.emptyValue.equals(str1))
				this.owner.outputText.setText(str1 + id);
			if (!DiagnoseConfig.emptyValue.equals(str2))
				this.owner.logText.setText(str2 + id);
			if (!DiagnoseConfig.emptyValue.equals(str3))
				this.owner.infoText.setText(str3 + id);
			// The page to show is chosen in the order ping, traceroute, telnet; with none saved,
			// the start page returns with a no data toast.
			if (!DiagnoseConfig.emptyValue.equals(str1)) {
				this.owner.selectTab(this.owner.pingTab, this.owner.outputText);
				this.owner.rootLayout.addView(this.owner.outputLayout);
			} else if (!DiagnoseConfig.emptyValue.equals(str2)) {
				this.owner.selectTab(this.owner.tracerouteTab, this.owner.logText);
				this.owner.rootLayout.addView(this.owner.logLayout);
			} else if (!DiagnoseConfig.emptyValue.equals(str3)) {
				this.owner.selectTab(this.owner.telnetTab, this.owner.infoText);
				this.owner.rootLayout.addView(this.owner.infoLayout);
			} else {
				this.owner.selectTab(this.owner.startTab, null);
				this.owner.rootLayout.addView(this.owner.contentLayout);
				Toast.makeText(NetworkTool.sContext, "no data", 0).show();
			}
		} else if (paramView == this.owner.uploadLogButton) {
			this.owner.selectTab(this.owner.uploadLogTab, this.owner.statusText);
			this.owner.statusText.setText("");
			this.owner.rootLayout.addView(this.owner.statusLayout);
			// The status page is cleared before showSendState fills it.
			this.owner.showSendState();
		} else if (paramView == this.owner.closeButton) {
			// Close dismisses the shared static sDialog rather than anything held on the owner.
			NetworkTool.sDialog.dismiss();
		}
	}
}
