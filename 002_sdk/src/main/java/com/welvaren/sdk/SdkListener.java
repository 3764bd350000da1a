/*
 * Single-method callback that signals an operation finished, without passing any result data.
 */
package com.welvaren.sdk;

public interface SdkListener {

	void onComplete();
}
