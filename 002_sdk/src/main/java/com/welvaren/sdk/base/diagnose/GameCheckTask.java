/*
 * Tool worker that opens a TCP connection to DiagnoseConfig.commonHost on the given port with a
 * 5-second timeout and then closes it. It passes successValue or failValue to a new
 * GameCheckListener.
 */
package com.welvaren.sdk.base.diagnose;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 工具: 连接公共主机的同一端口
 */
class GameCheckTask extends Thread {
	final NetworkTool tool;
	final int target;

	GameCheckTask(NetworkTool tool, int target) {
		this.tool = tool;
		this.target = target;
	}

	@Override
	public void run() {
		String result = DiagnoseHelper.failValue;
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(DiagnoseConfig.commonHost, target), 5000);
			socket.close();
			result = DiagnoseHelper.successValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		new GameCheckListener(this).onResult(result, "", "");
	}
}
