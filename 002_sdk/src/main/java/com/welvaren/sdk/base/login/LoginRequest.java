/*
 * Holds one login-type request: the type, account and password, plus bind and captcha extras that
 * default to empty strings, 0 or null.
 */
package com.welvaren.sdk.base.login;

/**
 * 登录请求: requestType 1 登录, 2 游客, 4 注册, 7 登录并绑定, 8 注册并绑定.
 */
class LoginRequest {
	int requestType;
	String userName;
	String password;
	String gameUser = "";
	String gameBindSuid = "";
	int needBind = 0;
	String captchaId = null;
	String captcha = null;

	LoginRequest(int requestType, String userName, String password) {
		this.requestType = requestType;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Copies every field of request into a new object; manager is not read.
	 */
	LoginRequest(LoginManager manager, LoginRequest request) {
		this(request.requestType, request.userName, request.password);
		gameUser = request.gameUser;
		gameBindSuid = request.gameBindSuid;
		needBind = request.needBind;
		captchaId = request.captchaId;
		captcha = request.captcha;
	}
}
