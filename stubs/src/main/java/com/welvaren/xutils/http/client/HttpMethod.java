// Replacement for the xUtils HTTP library copy: the clear name of the request methods.
package com.welvaren.xutils.http.client;

public final class HttpMethod {
	public static final com.welvaren.xutils.d.b.d GET = com.welvaren.xutils.d.b.d.GET;
	public static final com.welvaren.xutils.d.b.d POST = com.welvaren.xutils.d.b.d.POST;
}
