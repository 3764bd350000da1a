package com.welvaren.sdk.base.diagnose;

/**
 * 工具: ping 公共主机, 结果存入 dns* 字段
 */
class DnsTask implements Runnable {
	final NetworkTool tool;

	DnsTask(NetworkTool tool) {
		this.tool = tool;
	}

	@Override
	public void run() {
		// A fresh helper is made per run; results arrive through DnsResultListener.
		new DiagnoseHelper().startPing(DiagnoseConfig.commonHost, new DnsResultListener(this));
	}
}
