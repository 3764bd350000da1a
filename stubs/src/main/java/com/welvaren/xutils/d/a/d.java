// Replacement for the xUtils HTTP library copy: the request callback, called on the main looper.
package com.welvaren.xutils.d.a;

public abstract class d {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(com.welvaren.xutils.d.i response);

	public abstract void onFailure(com.welvaren.xutils.c.b error, String msg);
}
