// Replacement for the xUtils HTTP library copy: request parameters and headers, in insertion order;
// a later value under the same name replaces the earlier one in place.
package com.welvaren.xutils.d;

import java.util.LinkedHashMap;

public class g {

	public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	public final LinkedHashMap<String, String> query = new LinkedHashMap<String, String>();
	public final LinkedHashMap<String, String> body = new LinkedHashMap<String, String>();

	/** Adds a header. */
	public void a(String name, String value) {
		headers.put(name, value);
	}

	/** Sets a header. */
	public void b(String name, String value) {
		headers.put(name, value);
	}

	/** Adds a query-string parameter. */
	public void c(String name, String value) {
		query.put(name, value);
	}

	/** Adds a form-body parameter. */
	public void d(String name, String value) {
		body.put(name, value);
	}
}
