/*
 * Pay view for PurchaseDialog. Calling setCancelable(true) stretches the owner's dialog window to
 * full screen; false, or a missing dialog, leaves the window size unchanged.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.view.WindowManager;

class PurchaseFullScreenLayout extends ThailandPayView{

	final PurchaseDialog owner;
	
	PurchaseFullScreenLayout(PurchaseDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void setCancelable(boolean cancelable) {
		if (cancelable && owner.dialog!=null){
            WindowManager.LayoutParams lp = owner.dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            owner.dialog.getWindow().setAttributes(lp);
		}
	}
	
}
