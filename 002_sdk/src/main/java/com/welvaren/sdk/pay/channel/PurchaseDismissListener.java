/*
 * Forwards dialog dismissal to PurchaseDialog, which calls its own listener with a null dialog.
 */
package com.welvaren.sdk.pay.channel;

import android.content.DialogInterface;

class PurchaseDismissListener implements DialogInterface.OnDismissListener{
	final PurchaseDialog owner;
	
	PurchaseDismissListener(PurchaseDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.owner.notifyDismissed();
	}
	
}
