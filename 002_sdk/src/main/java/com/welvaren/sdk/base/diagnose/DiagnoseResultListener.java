/*
 * Three-string result callback that PingThread and TraceRouteRunner use to report.
 */
package com.welvaren.sdk.base.diagnose;

/**
 * 检测结果回调
 */
interface DiagnoseResultListener {
	void onResult(String result, String detail, String extra);
}
