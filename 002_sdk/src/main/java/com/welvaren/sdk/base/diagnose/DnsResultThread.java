/*
 * Common-host half of the DNS phase. It resolves DiagnoseConfig.commonHost with
 * DnsCheckThread.lookup and stores the result in dnsResultCommon. It runs the diagnoser's DNS
 * report only if the test-host half has finished and no report has run yet.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * DNS 阶段: 解析公共主机
 */
class DnsResultThread extends Thread {
	final NetworkDiagnoser diagnoser;
	final Context context;
	final int resultSource;
	final int apiSource;

	DnsResultThread(NetworkDiagnoser diagnoser, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		DiagnoseConfig.dnsResultCommon = DnsCheckThread.lookup(DiagnoseConfig.commonHost);
		DiagnoseConfig.gameCommonDone = true;
		if (DiagnoseConfig.gameTestDone && !DiagnoseConfig.gameReported) {
			DiagnoseConfig.gameReported = true;
			diagnoser.runDnsCheck(context, resultSource, apiSource);
		}
	}
}
