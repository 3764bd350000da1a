// Replacement for the xUtils HTTP library copy: a response, holding the body text or, for a
// download, the file.
package com.welvaren.xutils.d;

public class i {

	public final Object a;

	public i(Object result) {
		a = result;
	}

	@Override
	public String toString() {
		return String.valueOf(a);
	}
}
