// Replacement for the xUtils HTTP library copy: the clear-named request callback.
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

public abstract class RequestCallBack extends com.welvaren.xutils.d.a.d {

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response) {
		onSuccess((ResponseInfo) response);
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg) {
		onFailure((HttpException) error, msg);
	}

	public abstract void onSuccess(ResponseInfo response);

	public abstract void onFailure(HttpException error, String msg);
}
