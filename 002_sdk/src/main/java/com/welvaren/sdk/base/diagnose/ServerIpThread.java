package com.welvaren.sdk.base.diagnose;

import android.widget.TextView;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Resolves the entered host off the UI thread and shows its IP in infoLabel.
 */
class ServerIpThread extends Thread {
	final String host;
	final NetworkTool owner;

	ServerIpThread(NetworkTool owner, String host) {
		this.owner = owner;
		this.host = host;
	}

	@Override
	public void run() {
		String str;
		try {
			// Any input with a scheme is parsed as a URL and only its host part is resolved.
			if (this.host.contains("://")) {
				str = new URL(this.host).getHost();
				try {
					String str2 = InetAddress.getByName(str).toString();
					int j = str2.indexOf("/");
					if (this.owner.infoLabel != null) {
						TextView localTextView2 = this.owner.infoLabel;
						int k = j + 1;
						int m = str2.length();
						show(localTextView2, "Server IP:  "
								+ str2.substring(k, m));
					}
				} catch (UnknownHostException localUnknownHostException) {
					localUnknownHostException.printStackTrace();
				}
			} else {
				try {
					String str1 = InetAddress.getByName(this.host)
							.getHostAddress();
					if (this.owner.infoLabel != null) {
						TextView localTextView1 = this.owner.infoLabel;
						show(localTextView1, "Server IP:  " + str1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
	}

	// The text is set on the UI thread, through the tool's handler.
	private void show(final TextView label, final String text) {
		this.owner.handler.post(new Runnable() {
			@Override
			public void run() {
				label.setText(text);
			}
		});
	}
}
