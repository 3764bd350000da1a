/*
 * Groups fixed integer constants, named as result codes and a minimum supported timeline version,
 * as public static fields with no behavior.
 */
package com.cytator.union.event;

public class TencentConstants {
	public static final int errcode_success  = 2131165228;
	public static final int errcode_cancel  = 2131165229;
	public static final int errcode_deny  = 2131165230;
	public static final int errcode_unknown  = 2131165231;
	/**
	 * 当前朋友圈支持的最低版本。
	 */
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
}
