/*
 * Tool worker that pings DiagnoseConfig.host and delivers the outcome to a PingResultListener
 * built with this task.
 */
package com.welvaren.sdk.base.diagnose;

/**
 * 工具: ping 输入的主机
 */
class PingTask implements Runnable {
	final NetworkTool tool;

	PingTask(NetworkTool tool) {
		this.tool = tool;
	}

	@Override
	public void run() {
		new DiagnoseHelper().startPing(DiagnoseConfig.host, new PingResultListener(this));
	}
}
