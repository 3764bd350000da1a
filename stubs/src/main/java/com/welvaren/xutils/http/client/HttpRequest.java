// Replacement for the xUtils HTTP library copy: the request methods under their nested name.
package com.welvaren.xutils.http.client;

public final class HttpRequest {
	public static final class HttpMethod {
		public static final com.welvaren.xutils.http.client.HttpMethod GET = com.welvaren.xutils.http.client.HttpMethod.GET;
		public static final com.welvaren.xutils.http.client.HttpMethod POST = com.welvaren.xutils.http.client.HttpMethod.POST;
	}
}
