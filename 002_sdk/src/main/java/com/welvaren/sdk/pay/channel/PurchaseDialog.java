/*
 * Shows a non-cancelable dialog of payment-channel buttons, built in the constructor and shown
 * later with a trade. The dialog is created before the layout, because initLayout sets the layout
 * as the dialog's content and the layout's setCancelable reads the dialog. When autoNext is true,
 * button visibility is copied from PayConfigManager's flags at construction time, so later flag
 * changes never reach an existing dialog; otherwise every channel starts hidden. Dismissal is
 * forwarded through PurchaseDismissListener to the listener set here.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

public class PurchaseDialog {
	SsjjPurchaseCallBackListener purchaseCallback;
	ThailandPayView layout;
	Context context;
	Dialog dialog;

	String orderId = null;
	String productId = null;
	WelvarenTradeInfo tradeInfo;

	private ChannelSelectListener layoutCallback = new ButtonClickListener(this);
	private DialogInterface.OnDismissListener dismissListener = null;
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public PurchaseDialog(Context context, boolean autoNext, SsjjPurchaseCallBackListener purchaseCallback) {
		this.context = context;
		this.purchaseCallback = purchaseCallback;
		ScreenUtil.init(context);
		this.initDialog(context);
		this.initLayout(context, autoNext);
	}
	
	/**
	 * Passes a null DialogInterface, so listeners must not use that argument; with no listener
	 * set, nothing happens.
	 */
	final void notifyDismissed(){
		if (this.dismissListener != null) {
			dismissListener.onDismiss(null);
		}
	}

	private void initDialog(Context context) {
		this.dialog = DialogFactory.create(context);
		// Back key and outside touches do not cancel the dialog, so closing goes through
		// dismiss().
		this.dialog.setCancelable(false);
		this.dialog.setOnDismissListener(new PurchaseDismissListener(this));
		this.dialog.setOnKeyListener(new PurchaseKeyListener(this));
    }
	
	private void initLayout(Context context, final boolean autoNext) {
		this.layout = new PurchaseFullScreenLayout(this,context);
		this.layout.setListener(layoutCallback);
		if (autoNext) {
			this.showViews();
		} else {
			this.hideAllViews();
		}
		this.dialog.setContentView(this.layout.rootLayout);
	}

	public void dismiss() {
		if (this.dialog != null){
			this.dialog.dismiss();
			}
	}
	
public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
}
	
	private void hideAllViews() {
		/*
		 * 关闭所有渠道
		 */
		this.layout.googleButton.setVisibility(View.GONE);
		this.layout.trueMoneyButton.setVisibility(View.GONE);
		this.layout.dtacButton.setVisibility(View.GONE);
		this.layout.molcardButton.setVisibility(View.GONE);
		this.layout.zestcardButton.setVisibility(View.GONE);
		this.layout.easy2payButton.setVisibility(View.GONE);
		this.layout.newEasy2payButton.setVisibility(View.GONE);
		 this.layout.goodGamesButton.setVisibility(View.GONE);
		this.layout.callButton.setVisibility(View.GONE); 
	}
	
	/**
	 * The trade is stored even if the dialog is null, in which case nothing appears.
	 */
	public void show(WelvarenTradeInfo tradeInfo) {
		this.tradeInfo = tradeInfo;
		if (this.dialog != null){
			this.dialog.show();
		}
	}
	/**
	 * googleButton and goodGamesButton stay hidden here. Each other button takes one
	 * PayConfigManager row: callButton C, trueMoneyButton F, dtacButton G, molcardButton D,
	 * zestcardButton E, easy2payButton A, newEasy2payButton B. Adding 0 leaves the value
	 * unchanged.
	 */
	private void showViews() {
		this.layout.googleButton.setVisibility(View.GONE);

		this.layout.callButton.setVisibility(0 + PayConfigManager.visibilityRowC);

		/*
		 * truemoney
		 */
		this.layout.trueMoneyButton.setVisibility(0 + PayConfigManager.visibilityRowF);
		/*
		 * dtac
		 */
		this.layout.dtacButton.setVisibility(0 + PayConfigManager.visibilityRowG);
		/*
		 * molcard
		 */
		this.layout.molcardButton.setVisibility(0 + PayConfigManager.visibilityRowD);

		/*
		 * zestcard
		 */
		this.layout.zestcardButton.setVisibility(0 + PayConfigManager.visibilityRowE);
		/*
		 * easy2pay
		 */
		this.layout.easy2payButton.setVisibility(0 + PayConfigManager.visibilityRowA);
		/*
		 * NewEasy2pay
		 */
		this.layout.newEasy2payButton.setVisibility(0 + PayConfigManager.visibilityRowB);

		this.layout.goodGamesButton.setVisibility(View.GONE);
	}
}
