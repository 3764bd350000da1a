package com.welvaren.sdk.base.tools.diagnose;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;

/**
 * A single listener for all tab and action buttons, told apart by comparing view identity.
 */
class DiagnoseClickListener implements View.OnClickListener {
	final NetworkTool owner;

	DiagnoseClickListener(NetworkTool paramNetworkTool) {
		this.owner = paramNetworkTool;
	}

	@Override
	public void onClick(View paramView) {
		// Each tab call goes through switchTab and then adds that tab's layout to rootLayout.
		if (paramView == this.owner.startButton) {
			this.owner.switchTab(this.owner.startButton, null);
			this.owner.rootLayout.addView(this.owner.inputLayout);
		} else if (paramView == this.owner.pingButton) {
			this.owner.switchTab(this.owner.pingButton, this.owner.resultEdit);
			this.owner.rootLayout.addView(this.owner.outputLayout);
		} else if (paramView == this.owner.tracerouteButton) {
			this.owner.switchTab(this.owner.tracerouteButton, this.owner.logEdit);
			this.owner.rootLayout.addView(this.owner.infoLayout);
		} else if (paramView == this.owner.telnetButton) {
			this.owner.switchTab(this.owner.telnetButton, this.owner.detailEdit);
			this.owner.rootLayout.addView(this.owner.contentLayout);
		} else if (paramView == this.owner.downloadButton) {
			this.owner.switchTab(this.owner.downloadButton, this.owner.speedText);
			this.owner.rootLayout.addView(this.owner.statsLayout);
		} else if (paramView == this.owner.uploadLogToolButton) {
			this.owner.switchTab(this.owner.uploadLogToolButton, this.owner.statusEdit);
			this.owner.rootLayout.addView(this.owner.timeLayout);
		} else if (paramView == this.owner.pingActionButton) {
			// Each action first checks connectivity and a non-empty host; failing either only
			// shows a toast.
			if (!this.owner.isNetworkConnected(NetworkTool.appContext)) {
				Toast.makeText(NetworkTool.appContext, "no network!!!", 0).show();
			} else {
				// Stores the host in shared static config, which the trace thread later reads.
				DiagnoseConfig.host = this.owner.hostEdit.getText().toString();
				if ("".equals(DiagnoseConfig.host)) {
					Toast.makeText(NetworkTool.appContext,
							"Please input the correct host name or ip", 0)
							.show();
				} else {
					this.owner.switchTab(this.owner.pingButton, this.owner.resultEdit);
					this.owner.resultEdit.setText("");
					this.owner.rootLayout.addView(this.owner.outputLayout);
					// Not cancelable by touch; only the back-key listener, on a second quick
					// press, can close it.
					this.owner.progressDialog = ProgressDialog.show(
							NetworkTool.appContext,
							LocalStrings.get("请稍后"), "", true, false);
					this.owner.progressDialog
							.setOnKeyListener(this.owner.keyListener);
					// The ping action calls startDownload.
					this.owner.startDownload();
				}
			}
		} else if (paramView == this.owner.tracerouteActionButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.appContext)) {
				Toast.makeText(NetworkTool.appContext, "no network!!!", 0)
						.show();
			} else if ("".equals(this.owner.hostEdit.getText().toString())) {
				Toast.makeText(NetworkTool.appContext,
						"Please input the correct host name or ip", 0).show();
			} else {
				this.owner.switchTab(this.owner.tracerouteButton, this.owner.logEdit);
				this.owner.logEdit.setText("");
				this.owner.rootLayout.addView(this.owner.infoLayout);
				this.owner.progressDialog = ProgressDialog.show(
						NetworkTool.appContext,
						LocalStrings.get("请稍后"), "", true, false);
				this.owner.progressDialog
						.setOnKeyListener(this.owner.keyListener);
				// The traceroute action calls uploadLog.
				this.owner.uploadLog();
			}
		} else if (paramView == this.owner.telnetActionButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.appContext)) {
				Toast.makeText(NetworkTool.appContext, "no network!!!", 0)
						.show();
			} else if ("".equals(this.owner.hostEdit.getText().toString())) {
				Toast.makeText(NetworkTool.appContext,
						"Please input the correct host name or ip", 0).show();
			} else {
				try {
					// The port is parsed once only to check it; a non-numeric value stops here
					// with a toast.
					Integer.parseInt(this.owner.portEdit.getText().toString());
				} catch (Exception localException2) {
					Toast.makeText(NetworkTool.appContext,
							"Please input the correct port" , 0).show();
					return;
				}
				this.owner.switchTab(this.owner.telnetButton, this.owner.detailEdit);
				this.owner.detailEdit.setText("");
				this.owner.rootLayout.addView(this.owner.contentLayout);
				// Parsed again, since the first parse only validated; this cannot fail now.
				int i = Integer.parseInt(this.owner.portEdit.getText()
						.toString());
				this.owner.progressDialog = ProgressDialog.show(
						NetworkTool.appContext,
						LocalStrings.get("请稍后"), "", true, false);
				this.owner.progressDialog
						.setOnKeyListener(this.owner.keyListener);
				this.owner.getTelnetHostName(i);
			}
		} else if (paramView == this.owner.downloadActionButton) {
			if (!this.owner.isNetworkConnected(NetworkTool.appContext)) {
				Toast.makeText(NetworkTool.appContext, "no network!!!", 0)
						.show();
			} else {
				String str = this.owner.hostEdit.getText().toString();
				if ("".equals(str)) {
					Toast.makeText(NetworkTool.appContext,
							"Please input the correct url", 0).show();
				} else {
					this.owner.switchTab(this.owner.downloadButton, this.owner.speedText);
					this.owner.rootLayout.addView(this.owner.statsLayout);
					// The URL is given as is, with no connectivity progress dialog; results come
					// back through owner.handler.
					this.owner.startDownloadTest();
					TemplateDownloader.getInstance().download(
							NetworkTool.appContext, str, this.owner.handler);
				}
			}
		} else if (paramView == this.owner.showLogButton) {
			SharedPreferences localSharedPreferences = NetworkTool.appContext
					.getSharedPreferences("NetWork_Check", 0);
			String str1 = localSharedPreferences.getString("PING", "");
			String str2 = localSharedPreferences.getString("TRACEROUTE", "");
			String str3 = localSharedPreferences.getString("TELNET", "");
			String id = "\ndid:" + DeviceInfo.getInstance(NetworkTool.appContext).deviceId;
			// Each saved result goes to its own view; the tab shown prefers ping, then traceroute,
			// then telnet.
			if (!DiagnoseConfig.emptyValue.equals(str1))
				this.owner.resultEdit.setText(str1 + id);
			if (!DiagnoseConfig.emptyValue.equals(str2))
				this.owner.logEdit.setText(str2 + id);
			if (!DiagnoseConfig.emptyValue.equals(str3))
				this.owner.detailEdit.setText(str3 + id);
			if (!DiagnoseConfig.emptyValue.equals(str1)) {
				this.owner.switchTab(this.owner.pingButton, this.owner.resultEdit);
				this.owner.rootLayout.addView(this.owner.outputLayout);
			} else if (!DiagnoseConfig.emptyValue.equals(str2)) {
				this.owner.switchTab(this.owner.tracerouteButton, this.owner.logEdit);
				this.owner.rootLayout.addView(this.owner.infoLayout);
			} else if (!DiagnoseConfig.emptyValue.equals(str3)) {
				this.owner.switchTab(this.owner.telnetButton, this.owner.detailEdit);
				this.owner.rootLayout.addView(this.owner.contentLayout);
			} else {
				// When nothing is saved, returns to the input tab and says there is no data.
				this.owner.switchTab(this.owner.startButton, null);
				this.owner.rootLayout.addView(this.owner.inputLayout);
				Toast.makeText(NetworkTool.appContext, "no data", 0).show();
			}
		} else if (paramView == this.owner.uploadLogButton) {
			this.owner.switchTab(this.owner.uploadLogToolButton, this.owner.statusEdit);
			this.owner.statusEdit.setText("");
			this.owner.rootLayout.addView(this.owner.timeLayout);
			this.owner.refreshSendState();
		} else if (paramView == this.owner.closeButton) {
			// Assumes the static dialog is set whenever this button is shown.
			NetworkTool.dialog.dismiss();
		}
	}
}
