// Replacement for the xUtils HTTP library copy: a running download that can be cancelled.
package com.welvaren.xutils.http;

import com.welvaren.xutils.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

public class HttpHandler {

	final RequestCallBack callback;
	volatile boolean stopped;
	volatile HttpURLConnection connection;

	public HttpHandler(RequestCallBack callback) {
		this.callback = callback;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	/** Cancels: nothing more is delivered, and onCancelled is called at once on this thread. */
	public void cancel() {
		if (stopped) {
			return;
		}
		stopped = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
		callback.onCancelled();
	}
}
