// Replacement for the xUtils HTTP library copy: a running download that can be cancelled.
package com.welvaren.xutils.d;

import java.net.HttpURLConnection;

public class c {

	final com.welvaren.xutils.d.a.d callback;
	volatile boolean stopped;
	volatile HttpURLConnection connection;

	public c(com.welvaren.xutils.d.a.d callback) {
		this.callback = callback;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	/** Cancels: nothing more is delivered, and onCancelled is called at once on this thread. */
	public void a() {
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
