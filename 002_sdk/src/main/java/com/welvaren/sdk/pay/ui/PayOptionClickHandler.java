/*
 * Routes a click from the pay dialog to a payment channel, choosing the branch by paymentType and,
 * for most types, by which button was pressed. Before starting a channel it copies the chosen
 * item's amount or SKU into the host's shared tradeInfo. It then passes the host's orderId,
 * context, countryName and purchaseListener to that channel's singleton manager. Card types check
 * the serial and PIN fields first and show a toast instead of paying when a required field is
 * empty. A type with no branch, or a button that its branch does not require, does nothing.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Button;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.pay.specialway.SsjjXinMaEasy2Pay;
import com.welvaren.sdk.pay.specialway.SsjjXinmaThaiSsjjEasy2Pay;

/**
 * 充值选项点击事件处理类
 */
class PayOptionClickHandler implements OnPaymentSelectedListener {
	/**
	 * The PayDialog whose views, trade info and listener every branch reads. tradeInfo is changed
	 * in place, so a later payment from the same dialog starts from the last amount set.
	 */
	final PayDialog host;

	PayOptionClickHandler(PayDialog dialog) {
		this.host = dialog;
	}

	@Override
	public void onPaymentSelected(int paymentType, Button sourceButton) {
		//closeButton事件触发，即返回或关闭按钮
		if (sourceButton == host.dialogView.closeButton) {
			host.dialog.cancel();
		//渠道选项事件触发
		} else if (paymentType == 1) {
			// Only the item whose button is the source sets money and starts the payment. A source
			// button that matches no item starts nothing.
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
					MolEwPay.getInstance().init(host.orderId, host.context, host.tradeInfo);
					MolEwPay.getInstance().startPayment();
				}
			}
		} else if (paymentType == 2) {
			// Unlike type 1, the matched item's money is not copied here, so the payment starts
			// with tradeInfo as it already is.
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					MolPcPay.getInstance().init(host.orderId, host.context, host.tradeInfo);
					MolPcPay.getInstance().startPayment();
				}
			}
		} else if (paymentType == 3 && sourceButton == host.dialogView.largeTopUpButton) {
			// An exception from the card order request ends the purchase as failed.
			try {
				// The singleton receives the context and trade info before requestGameOrder, which
				// gets the serial and PIN text without any empty check.
				MyCardPayManager.getInstance().setContext(host.context);
				MyCardPayManager.getInstance().setTradeInfo(host.orderId, host.tradeInfo);
				MyCardPayManager.getInstance().requestGameOrder(host.dialogView.serialEdit.getText().toString(), host.dialogView.pinEdit.getText().toString(), host.purchaseListener);
			} catch (Exception e) {
				if (host.purchaseListener != null) {
					host.purchaseListener.onPurchaseFailure();
				}
			}
		//google channel
		} else if (paymentType == 4) {
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					// Type 4 copies the item's sku rather than its money, and sets the static
					// purchaseListener before initWithTradeInfo runs.
					host.tradeInfo.sku = host.dialogView.channelItems[i].sku;
					GoogleWalletManager.purchaseListener = host.purchaseListener;
					GoogleWalletManager.getInstance().initWithTradeInfo(host.context, host.tradeInfo);
				}
			}
		//xinma easy2pay
		} else if (paymentType == 5) {
			// For types 5, 7, 6, 14 and 8, the loop only copies money and the payment starts after
			// it. A source button that matches no item therefore still pays with the money already
			// in tradeInfo.
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
				}
			}
			SsjjXinMaEasy2Pay.getInstance().init(host.orderId, host.countryName);
			SsjjXinMaEasy2Pay.getInstance().easy2Pay(host.context, host.tradeInfo, host.purchaseListener);
		}
		//xinma thailand easy2pay
		else if (paymentType == 7) {
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
				}
			}
			// Same flow as type 5, but through the Thai manager.
			SsjjXinmaThaiSsjjEasy2Pay.getInstance().init(host.orderId, host.countryName);
			SsjjXinmaThaiSsjjEasy2Pay.getInstance().easy2Pay(host.context, host.tradeInfo, host.purchaseListener);
			
		}
		//easy2pay dcb
		else if (paymentType == 6) {
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
				}
			}
			// PHP is the ISO 4217 code for the Philippine peso, and this type uses channel "dcb".
			host.tradeInfo.curtype="PHP";//dcb
			Easy2PayManager.getInstance().setConfig(host.orderId, host.countryName);
			Easy2PayManager.getInstance().startEasy2Pay(host.context, host.tradeInfo,"dcb",host.purchaseListener);
		}
		else if (paymentType == 14) {
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
				}
			}
			// IDR is the ISO 4217 code for the Indonesian rupiah, and this type uses channel
			// "psms".
			host.tradeInfo.curtype="IDR";
			Easy2PayManager.getInstance().setConfig(host.orderId, host.countryName);
			Easy2PayManager.getInstance().startEasy2Pay(host.context, host.tradeInfo,"psms",host.purchaseListener);
		}
		else if (paymentType == 8) {
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
				}
			}
			// Type 8 leaves curtype unchanged and goes through Easy2PayManager2.
			Easy2PayManager2.getInstance().setCredentials(host.orderId, host.countryName);
			Easy2PayManager2.getInstance().pay(host.context, host.tradeInfo, host.purchaseListener);
		}
		else if (paymentType == 9 && sourceButton == host.dialogView.smallTopUpButton) {
			// Types 9, 10 and 13 require smallTopUpButton and a non-empty PIN only. The serial is
			// passed even if it is empty, and paymentType is forwarded to pay.
			if ("".equals(host.dialogView.pinEdit.getText().toString())) {
				Toast.makeText(host.context, LocalStrings.getString("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			} else {
				CardPayManager.getInstance().setCredentials(host.orderId, host.countryName);
				CardPayManager.getInstance().pay(host.context, paymentType, host.dialogView.serialEdit.getText().toString(),
						host.dialogView.pinEdit.getText().toString(), host.tradeInfo, host.purchaseListener);
			}
		}
		else if (paymentType == 10 && sourceButton == host.dialogView.smallTopUpButton) {
			if ("".equals(host.dialogView.pinEdit.getText().toString())) {
				Toast.makeText(host.context, LocalStrings.getString("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			} else {
				CardPayManager.getInstance().setCredentials(host.orderId, host.countryName);
				CardPayManager.getInstance().pay(host.context, paymentType, host.dialogView.serialEdit.getText().toString(),
						host.dialogView.pinEdit.getText().toString(), host.tradeInfo, host.purchaseListener);
			}
		}
		else if (paymentType == 13 && sourceButton == host.dialogView.smallTopUpButton) {
			if ("".equals(host.dialogView.pinEdit.getText().toString())) {
				Toast.makeText(host.context, LocalStrings.getString("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			} else {
				CardPayManager.getInstance().setCredentials(host.orderId, host.countryName);
				CardPayManager.getInstance().pay(host.context, paymentType, host.dialogView.serialEdit.getText().toString(),
						host.dialogView.pinEdit.getText().toString(), host.tradeInfo, host.purchaseListener);
			}
		}
		else if (paymentType == 11 && sourceButton == host.dialogView.largeTopUpButton) {
			// Types 11 and 12 require largeTopUpButton and check the serial before the PIN. With
			// both fields empty, only the card-number prompt appears; the PIN prompt shows on a
			// later tap once a serial has been entered.
			if ("".equals(host.dialogView.serialEdit.getText().toString())) {
				Toast.makeText(host.context, LocalStrings.getString("请输入卡号"), Toast.LENGTH_SHORT).show();
			} else {
				if ("".equals(host.dialogView.pinEdit.getText().toString())) {
					Toast.makeText(host.context, LocalStrings.getString("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
				} else {
					CardPayManager.getInstance().setCredentials(host.orderId, host.countryName);
					CardPayManager.getInstance().pay(host.context, paymentType, host.dialogView.serialEdit.getText().toString(),
							host.dialogView.pinEdit.getText().toString(), host.tradeInfo, host.purchaseListener);	
				}
			}
		}
		else if (paymentType == 12 && sourceButton == host.dialogView.largeTopUpButton) {
			if ("".equals(host.dialogView.serialEdit.getText().toString())) {
				Toast.makeText(host.context, LocalStrings.getString("请输入卡号"), Toast.LENGTH_SHORT).show();
			} else {
				if ("".equals(host.dialogView.pinEdit.getText().toString())) {
					Toast.makeText(host.context, LocalStrings.getString("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
				} else {
					CardPayManager.getInstance().setCredentials(host.orderId, host.countryName);
					CardPayManager.getInstance().pay(host.context, paymentType, host.dialogView.serialEdit.getText().toString(),
							host.dialogView.pinEdit.getText().toString(), host.tradeInfo, host.purchaseListener);	
				}
			}
		}
		//paypal
		else if (paymentType == 15) {
			// PayPal follows the type 1 pattern: only a matching item sets money and starts the
			// payment.
			for (int i = 0; i < host.dialogView.channelItems.length; i++) {
				if (sourceButton == host.dialogView.channelItems[i].button) {
					host.tradeInfo.money = host.dialogView.channelItems[i].money;
					PaypalPayment.getInstance().init(host.orderId, host.context, host.tradeInfo);
					PaypalPayment.getInstance().startPayment();
				}
			}
		}
	}
}
