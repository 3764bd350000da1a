/*
 * Test-host half of the background DNS phase. It resolves hostName, stores the result in
 * DiagnoseConfig and calls diagnoser.startDnsThread. It then runs the DNS report if
 * DnsResultThread has already finished the common-host lookup.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

import java.net.InetAddress;

/**
 * DNS 阶段: 解析检测主机, 然后开启 PING 阶段
 */
class DnsCheckThread extends Thread {
	final NetworkDiagnoser diagnoser;
	final String hostName;
	final Context context;
	final int resultSource;
	final int apiSource;

	DnsCheckThread(NetworkDiagnoser diagnoser, String hostName, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.hostName = hostName;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	/** 解析出的地址以 "," 连接, 失败为 failValue */
	static String lookup(String host) {
		// Every address is joined in resolver order, so two addresses give "a,b". Any exception,
		// such as an unknown host, returns failValue instead.
		try {
			String result = "";
			for (InetAddress address : InetAddress.getAllByName(host)) {
				result += (result.length() == 0 ? "" : ",") + address.getHostAddress();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DiagnoseHelper.failValue;
	}

	@Override
	public void run() {
		DiagnoseConfig.dnsResultTest = lookup(hostName);
		// The flag is set before the check below, so a DnsResultThread that finishes later sees
		// this half as done.
		DiagnoseConfig.gameTestDone = true;
		// A failure in startDnsThread is only printed, so the report check below still runs.
		try {
			diagnoser.startDnsThread(context, hostName, resultSource, apiSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the second of the two lookups to finish reports; gameReported stops a second
		// report.
		if (DiagnoseConfig.gameCommonDone && !DiagnoseConfig.gameReported) {
			DiagnoseConfig.gameReported = true;
			diagnoser.runDnsCheck(context, resultSource, apiSource);
		}
	}
}
