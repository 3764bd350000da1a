/*
 * Holds two string codes for regions, one for Thai and one for global English.
 */
package com.welvaren.net;

public class WelvarenRegion {

	//泰国(泰文)
	public static final String TH = "5";
	//全球（英文）
	public static final String EN = "6";
	
}
