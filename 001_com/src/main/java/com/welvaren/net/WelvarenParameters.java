package com.welvaren.net;

import java.util.LinkedHashMap;

/**
 * Request parameters in insertion order; adding a key again replaces its value in place.
 */
public class WelvarenParameters {

	/**
	 * LinkedHashMap keeps first-insertion order, which Utility.encodeUrl follows.
	 */
	final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
