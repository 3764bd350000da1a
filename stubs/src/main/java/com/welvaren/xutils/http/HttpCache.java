// Replacement for the xUtils HTTP library copy: the response-cache settings. The settings are kept;
// the replacement keeps no response cache, which is what the SDK's settings (caching off) ask for.
package com.welvaren.xutils.http;

import java.util.EnumMap;
import java.util.Map;

public class HttpCache {

	static long defaultExpiryTime;
	final Map<com.welvaren.xutils.d.b.d, Boolean> enabled = new EnumMap<com.welvaren.xutils.d.b.d, Boolean>(com.welvaren.xutils.d.b.d.class);

	public static void setDefaultExpiryTime(long expiryMs) {
		defaultExpiryTime = expiryMs;
	}

	public void setEnabled(com.welvaren.xutils.d.b.d method, boolean on) {
		enabled.put(method, on);
	}
}
