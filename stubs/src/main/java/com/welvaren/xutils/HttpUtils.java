// Replacement for the xUtils HTTP library copy: the clear name of the HTTP client.
package com.welvaren.xutils;

import com.welvaren.xutils.http.HttpCache;

public class HttpUtils extends b_2 {

	public static final HttpCache sHttpCache = new HttpCache();

	public HttpUtils() {
		super();
	}

	public HttpUtils(int connTimeoutMs) {
		super(connTimeoutMs);
	}

	public void send(com.welvaren.xutils.d.b.d method, String url, com.welvaren.xutils.d.g params,
			com.welvaren.xutils.d.a.d callback) {
		a(method, url, params, callback);
	}

	public void configCurrentHttpCacheExpiry(long expiryMs) {
		a(expiryMs);
	}
}
