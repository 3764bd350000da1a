// Replacement for the xUtils HTTP library copy: the response-cache settings. The settings are kept;
// the replacement keeps no response cache, which is what the SDK's settings (caching off) ask for.
package com.welvaren.xutils.http;

import com.welvaren.xutils.http.client.HttpMethod;

import java.util.EnumMap;
import java.util.Map;

public class HttpCache {

	static long defaultExpiryTime;
	final Map<HttpMethod, Boolean> enabled = new EnumMap<HttpMethod, Boolean>(HttpMethod.class);

	public static void setDefaultExpiryTime(long expiryMs) {
		defaultExpiryTime = expiryMs;
	}

	public void setEnabled(HttpMethod method, boolean on) {
		enabled.put(method, on);
	}
}
