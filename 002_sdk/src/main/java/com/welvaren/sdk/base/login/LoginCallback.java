package com.welvaren.sdk.base.login;

import com.welvaren.sdk.LogUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * The SDK's base request callback: both outcomes are only logged unless a subclass does more.
 */
public class LoginCallback extends RequestCallBack {

	@Override
	public void onSuccess(ResponseInfo response) {
		// String.valueOf prints a null result as "null" instead of throwing; subclasses call this
		// first, so every response is logged.
		LogUtil.debug("LoginCallback", String.valueOf(response.result));
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.debug("LoginCallback", "failure: " + msg);
	}
}
