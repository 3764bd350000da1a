/*
 * Process-wide static state shared by the diagnose classes: the hosts to test, each tool's latest
 * results and flags, and the per-phase results of the background check. Each background phase runs
 * a test-host check and a common-host check on separate threads. Each check sets its *TestDone or
 * *CommonDone flag. Whichever check sees both flags set while *Reported is still false sets
 * *Reported and reports the phase. A phase whose *Reported flag stays true never reports again
 * until something resets it.
 */
package com.welvaren.sdk.base.diagnose;

/**
 * 诊断共用的配置和结果
 */
class DiagnoseConfig {
	static String emptyValue = "";
	static int defaultPort = 0;
	static String testUrl = "127.0.0.1";
	/**
	 * Host typed into the tool; PingTask pings this value.
	 */
	static String host = "";
	// 对比用的公共主机
	static String commonHost = "google.com";

	// 工具: ping
	static String pingResult = "";
	static String pingDetail = "";
	static String pingExtra = "";
	static String dnsResult = "";
	static String dnsDetail = "";
	static String dnsExtra = "";
	static boolean pingDone = false;
	static boolean dnsDone = false;
	static boolean pingStarted = false;

	// 工具: telnet
	static String telnetResult = "";
	static String gameResult = "";
	static boolean telnetDone = false;
	static boolean gameDone = false;
	static boolean gameStarted = false;

	// 工具: traceroute
	static String traceResult = "";
	static String traceDetail = "";
	static String traceExtra = "";
	/**
	 * Common-host traceroute from GoogleTraceListener: hop lines, hop count, and "1" or "0" for
	 * whether the target answered.
	 */
	static String tracerouteFourthResult = "";
	static String tracerouteFifthResult = "";
	static String tracerouteSixthResult = "";

	// 后台检查: game* 为 DNS 阶段, sdk* 为 TRACE 阶段, ping* 为 PING 阶段
	static boolean gameTestDone = false;
	static boolean gameCommonDone = false;
	static boolean gameReported = false;
	static boolean sdkTestDone = false;
	static boolean sdkCommonDone = false;
	static boolean sdkReported = false;
	static boolean pingTestDone = false;
	static boolean pingCommonDone = false;
	static boolean pingReported = false;

	/**
	 * DNS phase results from DnsCheckThread.lookup: comma-joined addresses, or failValue.
	 */
	static String dnsResultTest = "";
	static String dnsResultCommon = "";
	static String pingResultTest = "";
	static String pingResultTest1 = "";
	static String pingResultTest2 = "";
	static String pingResultCommon = "";
	static String pingResultCommon1 = "";
	static String pingResultCommon2 = "";
	/**
	 * TRACE phase, test host: hop lines, hop count and the "1"/"0" reached flag, stored by
	 * PingCheckThread.
	 */
	static String traceResultTest = "";
	static String traceResultTest1 = "";
	static String traceResultTest2 = "";
	/**
	 * TRACE phase, common host: the same three values, stored by PingResultThread.
	 */
	static String traceResultCommon = "";
	static String traceResultCommon1 = "";
	static String traceResultCommon2 = "";
}
