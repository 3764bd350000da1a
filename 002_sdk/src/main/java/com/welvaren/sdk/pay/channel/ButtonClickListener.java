/*
 * Routes a click in the purchase dialog to a payment path, chosen by the channel type and by which
 * button was pressed. The close button cancels the dialog before any type is checked. Card types
 * check the text fields and hand the card data to PaymentManager. The other types copy the amount
 * or SKU of the clicked product item into the dialog's shared tradeInfo and start the matching
 * payment class. All state is read from, and written back to, the owning PurchaseDialog.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.pay.specialway.SsjjThaiSsjjEasy2Pay;

class ButtonClickListener implements ChannelSelectListener
{
	/**
	 * Dialog whose layout, ids, callback and tradeInfo the branches read; tradeInfo is changed in
	 * place, so later steps see the selected product.
	 */
	final PurchaseDialog owner;
	
	ButtonClickListener(PurchaseDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onChannelSelected(int type, Button clicked)
	{
		if(clicked == owner.layout.closeButton){ //关闭按钮被点击
			owner.dialog.cancel();
			return;
		}
		
		// Types 1, 2 and 7 act only on topupSmallButton and check only the password, so a click on
		// any other button with these types matches no branch and does nothing. Only an exactly
		// empty string is rejected, so a password made of spaces passes.
		if(type==1 && clicked == owner.layout.topupSmallButton){ // 12call
			if("".equals(owner.layout.passwordInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				// setClientInfo must come before pay, because submitOrder reads clientId when it
				// builds the request.
				PaymentManager.getInstance().setClientInfo(owner.orderId , owner.productId);  
				PaymentManager.getInstance().pay(owner.context,type,owner.layout.cardNumberInput.getText().toString(),
						owner.layout.passwordInput.getText().toString(), owner.tradeInfo,owner.purchaseCallback);
			}
		}else if(type==2 && clicked == owner.layout.topupSmallButton){ // truemoney
			if("".equals(owner.layout.passwordInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				PaymentManager.getInstance().setClientInfo(owner.orderId , owner.productId);  
				PaymentManager.getInstance().pay(owner.context,type,owner.layout.cardNumberInput.getText().toString(),
						owner.layout.passwordInput.getText().toString(), owner.tradeInfo,owner.purchaseCallback);
			}
		}else if(type==7 && clicked == owner.layout.topupSmallButton){ // dtachappy
			if("".equals(owner.layout.passwordInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				PaymentManager.getInstance().setClientInfo(owner.orderId , owner.productId);  
				PaymentManager.getInstance().pay(owner.context,type,owner.layout.cardNumberInput.getText().toString(),
						owner.layout.passwordInput.getText().toString(), owner.tradeInfo,owner.purchaseCallback);
				
			}
		}else if(type==3 && clicked==owner.layout.topupLargeButton ){ // molpoint
			// Types 3 and 4 act on topupLargeButton and need both fields. The card number is
			// checked first, so when both are empty only the card-number toast appears.
			if("".equals(owner.layout.cardNumberInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入卡号"), Toast.LENGTH_SHORT).show();
			}else if("".equals(owner.layout.passwordInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				PaymentManager.getInstance().setClientInfo(owner.orderId , owner.productId);  
				PaymentManager.getInstance().pay(owner.context,type,owner.layout.cardNumberInput.getText().toString(),
						owner.layout.passwordInput.getText().toString(), owner.tradeInfo,owner.purchaseCallback);
			}
		}else if(type==4 && clicked==owner.layout.topupLargeButton ){ // zest
			if("".equals(owner.layout.cardNumberInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入卡号"), Toast.LENGTH_SHORT).show();
			}else if("".equals(owner.layout.passwordInput.getText().toString())){
				Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				PaymentManager.getInstance().setClientInfo(owner.orderId , owner.productId);  
				PaymentManager.getInstance().pay(owner.context,type,owner.layout.cardNumberInput.getText().toString(),
						owner.layout.passwordInput.getText().toString(), owner.tradeInfo,owner.purchaseCallback);
			}
		}else if(type==5){
			
			// 首先查找是哪个datetype 标签的类型，然后设置TradeInfo
			for(int i=0;i<owner.layout.channelItems.length;++i){
				// Matches by identity against each product button. If nothing matches, money keeps
				// the value left by the previous selection; if several match, the last one wins.
				if(clicked == owner.layout.channelItems[i].button){
					owner.tradeInfo.money = owner.layout.channelItems[i].money;
					Log.i("mTradeInfo.money",owner.tradeInfo.money);
				}
			}

			SsjjThaiSsjjEasy2Pay.getInstance().init(owner.orderId, owner.productId);
			SsjjThaiSsjjEasy2Pay.getInstance().easy2Pay(owner.context, owner.tradeInfo,owner.purchaseCallback);
			
		}else if(type==9){
			
			// 首先查找是哪个datetype 标签的类型，然后设置TradeInfo
			for(int i=0;i<owner.layout.channelItems.length;++i){
				if(clicked == owner.layout.channelItems[i].button){
					owner.tradeInfo.money = owner.layout.channelItems[i].money;
					Log.i("mTradeInfo.money",owner.tradeInfo.money);
				}
			}
			
			Easy2PayManager.getInstance().setConfig( owner.orderId  , owner.productId );
			Easy2PayManager.getInstance().startPay(owner.context  , owner.tradeInfo ,owner.purchaseCallback );
			
		}else if(type==6){
			for(int i=0;i<owner.layout.channelItems.length;++i){
				if(clicked == owner.layout.channelItems[i].button){
					// Type 6 selects by sku instead of money, using the same identity match.
					owner.tradeInfo.sku = owner.layout.channelItems[i].sku;
					Log.i("mTradeInfo.sku",owner.tradeInfo.sku);
				}
			}
			// The callback goes into a static field shared by all purchases and is set just before
			// begin, so it holds the callback of the most recent type-6 click.
			GoogleWalletManager.purchaseListener = owner.purchaseCallback;
			GoogleWalletManager.getInstance().begin(owner.context, owner.tradeInfo);
		}else if (type==8){
			for(int i=0;i<owner.layout.channelItems.length;++i){
				if(clicked == owner.layout.channelItems[i].button){
					// Type 8 sets money the same way as types 5 and 9, then also passes the type
					// on to startPayWithCallback.
					owner.tradeInfo.money = owner.layout.channelItems[i].money;
					Log.i("mTradeInfo.sku",owner.tradeInfo.money);
					Log.i("serverId","GGPay 新的base包");
					Log.i("serverId","GGPay"+owner.tradeInfo.serverId);
				}
			}
			GoodGamesPayManager.getInstance().setConfig( owner.orderId  , owner.productId );
			GoodGamesPayManager.getInstance().startPayWithCallback(owner.context  , type, owner.tradeInfo ,owner.purchaseCallback );
		}
	}
	
}
