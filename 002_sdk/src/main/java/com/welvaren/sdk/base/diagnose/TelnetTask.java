/*
 * Tool worker that connects by TCP to the typed host on the given port with a 5-second timeout. It
 * reports successValue or failValue through a TelnetResultListener.
 */
package com.welvaren.sdk.base.diagnose;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 工具: 连接输入的主机的端口
 */
class TelnetTask extends Thread {
	final NetworkTool tool;
	final int target;
	final String host;

	TelnetTask(NetworkTool tool, int target) {
		this.tool = tool;
		this.target = target;
		// The EditText is read here, on the thread that creates the task, and not in run, which
		// executes on the background thread.
		host = tool.downloadUrlText.getText().toString();
	}

	@Override
	public void run() {
		String result = DiagnoseHelper.failValue;
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(host, target), 5000);
			socket.close();
			result = DiagnoseHelper.successValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		new TelnetResultListener(this).onResult(result, "", "");
	}
}
