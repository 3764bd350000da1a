/*
 * The landscape and portrait sizes use the same 400 and 300 values, swapped.
 */
package com.welvaren.sdk.base.login;

/**
 * 登录框内容区大小（dp）
 */
class DialogSizes {
	static final float LANDSCAPE_WIDTH = 400.0F;
	static final float LANDSCAPE_HEIGHT = 300.0F;
	static final float PORTRAIT_WIDTH = 300.0F;
	static final float PORTRAIT_HEIGHT = 400.0F;
}
