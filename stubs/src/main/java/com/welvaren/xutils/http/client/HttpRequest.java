// Replacement for the xUtils HTTP library copy: the request methods under their nested clear name.
package com.welvaren.xutils.http.client;

public final class HttpRequest {
	public static final class HttpMethod {
		public static final com.welvaren.xutils.d.b.d GET = com.welvaren.xutils.d.b.d.GET;
		public static final com.welvaren.xutils.d.b.d POST = com.welvaren.xutils.d.b.d.POST;
	}
}
