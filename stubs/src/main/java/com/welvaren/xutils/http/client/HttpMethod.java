// Replacement for the xUtils HTTP library copy that the SDK ships (not served by a registry): the
// request methods.
package com.welvaren.xutils.http.client;

public enum HttpMethod {
	GET, POST
}
