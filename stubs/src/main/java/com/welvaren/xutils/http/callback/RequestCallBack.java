// Replacement for the xUtils HTTP library copy: the request callback, called on the main looper.
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

public abstract class RequestCallBack {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(ResponseInfo response);

	public abstract void onFailure(HttpException error, String msg);
}
