/*
 * Always returns false, so every key gets default dialog handling; since the dialog isn't
 * cancelable, back won't close it.
 */
package com.welvaren.sdk.pay.channel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PurchaseKeyListener implements DialogInterface.OnKeyListener{
	final PurchaseDialog owner;
	
	PurchaseKeyListener(PurchaseDialog owner){
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 if ((keyCode == KeyEvent.KEYCODE_BACK)
				 && event.getAction() == KeyEvent.ACTION_UP){
			 
		 }
		return false;
	}
	
}
