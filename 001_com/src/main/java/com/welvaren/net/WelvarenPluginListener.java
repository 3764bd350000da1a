/*
 * Called by Plugin.load once the assistant data has loaded with code "0".
 */
package com.welvaren.net;

public interface WelvarenPluginListener {

	void onSuccess();
}
