/*
 * Shared ARGB colors for the login views. The fields are mutable statics that the views read while
 * they are built, so a change affects only views created afterwards.
 */
package com.welvaren.sdk.base.login;

/**
 * 登录界面的颜色
 */
public class LoginColors {
	public static int strokeColor = 0xFFE8E8E8;
	// 主题橙色，主按钮底色
	public static int themeColor = 0xFFFF7800;
	public static int textColor = 0xFF333333;
	public static int hintColor = 0xFF888888;
	public static int linkColor = 0xFF555555;
	public static int facebookColor = 0xFF3B5998;
	public static int overlayColor = 0xCCFFFFFF;
}
