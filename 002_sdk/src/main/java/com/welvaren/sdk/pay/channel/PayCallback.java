/*
 * Callback with one method for confirm and one for cancel.
 */
package com.welvaren.sdk.pay.channel;

public interface PayCallback {

	public void onConfirm();
	
	public void onCancel();
}
