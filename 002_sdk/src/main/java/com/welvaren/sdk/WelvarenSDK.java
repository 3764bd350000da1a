/*
 * Holds public string constants: the SDK version string and the login tag.
 */
package com.welvaren.sdk;

public class WelvarenSDK {

	public static final String SDK_VERSION = "3.0.0.7";
	public static final String TAG_LOGIN = "login";
}
