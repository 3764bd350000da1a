/*
 * Dispatches every click on the top-up page by comparing the clicked view with the page's buttons.
 * Channel buttons highlight themselves, store a channel number in selectedChannel and ask the page
 * to show that channel; action and amount buttons instead forward selectedChannel and the pressed
 * button to the page's listener. The shared state is the page's selectedChannel, so an action
 * sends whichever channel was chosen last. Views matching nothing are ignored.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;

import com.welvaren.sdk.base.ui.ScreenUtil;

class PaymentMethodClickListener implements View.OnClickListener
{
	final TopUpView paymentPage;

	PaymentMethodClickListener(TopUpView topUpPage)
	{
		paymentPage = topUpPage;
	}

	/**
	 * Tests run in order by object identity and the first match wins, so each button must be a
	 * distinct instance.
	 */
	public void onClick(View v)
	{
		if(v == paymentPage.reserveButton)
		{
		}
		else if(v == paymentPage.molCardEwButton)
		{
			// The backgrounds are reset before the chosen button's highlight is set, so the
			// highlight is applied last; every channel branch repeats this order.
			paymentPage.resetBackgrounds();
			paymentPage.molCardEwButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_molcardew_cur.png"));
			// Channel numbers are fixed per button and not in branch order: the Thailand branch
			// sets 7 before the Philippines branch sets 6, and Indonesia takes 14.
			paymentPage.selectedChannel = 1;
			// showChannel receives the field just assigned, so after a channel click the stored
			// selection and the shown channel agree.
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.molCardButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.molCardButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_molcard_cur.png"));
			paymentPage.selectedChannel = 2;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.myCardButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.myCardButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_mycard_cur.png"));
			paymentPage.selectedChannel = 3;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.googleButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.googleButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_google_cur.png"));
			paymentPage.selectedChannel = 4;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.malaysiaButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.malaysiaButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_MY_easy2pay_cur.png"));
			paymentPage.selectedChannel = 5;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.thailandButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.thailandButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_TH_easy2pay_cur.png"));
			paymentPage.selectedChannel = 7;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.philippinesButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.philippinesButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_PH_easy2pay_cur.png"));
			paymentPage.selectedChannel = 6;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.indonesiaButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.indonesiaButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_IDR_neweasy2pay_cur.png"));
			paymentPage.selectedChannel = 14;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.thailandNewButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.thailandNewButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_TH_neweasy2pay_cur.png"));
			paymentPage.selectedChannel = 8;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.twelveCallButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.twelveCallButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_12call_cur.png"));
			paymentPage.selectedChannel = 9;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.trueMoneyButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.trueMoneyButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_truemoney_cur.png"));
			paymentPage.selectedChannel = 10;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.thMolCardButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.thMolCardButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_th_molcard_cur.png"));
			paymentPage.selectedChannel = 11;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.zestCardButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.zestCardButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_zestcard_cur.png"));
			paymentPage.selectedChannel = 12;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.dtacButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.dtacButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_dtac_cur.png"));
			paymentPage.selectedChannel = 13;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		else if(v == paymentPage.payPalButton)
		{
			paymentPage.resetBackgrounds();
			paymentPage.payPalButton.setBackgroundDrawable(ScreenUtil.loadDrawable("thail_pay_paypal_cur.png"));
			paymentPage.selectedChannel = 15;
			paymentPage.showChannel(paymentPage.selectedChannel);
		}
		// 支付方式页面各个按钮
		else if(v == paymentPage.closeButton)
		{
			// Closing also goes through onPaymentSelected; the listener tells actions apart by
			// button instance, and the channel passed is the last one selected, or the field's
			// initial value if none was clicked.
			paymentPage.listener.onPaymentSelected(paymentPage.selectedChannel, paymentPage.closeButton);
		}
		else if(v == paymentPage.reserveButton2)
		{
			
		}
		else if(v == paymentPage.confirmButton)
		{
			paymentPage.listener.onPaymentSelected(paymentPage.selectedChannel, paymentPage.confirmButton);
		}
		else if(v == paymentPage.smallTopUpButton)
		{
			paymentPage.listener.onPaymentSelected(paymentPage.selectedChannel, paymentPage.smallTopUpButton);
		}
		else if(v == paymentPage.largeTopUpButton)
		{
			paymentPage.listener.onPaymentSelected(paymentPage.selectedChannel, paymentPage.largeTopUpButton);
		}
		else
		{
			// 币值选项的按钮
			for(int i = 0; i < paymentPage.channelItems.length; ++i)
			{
				if(v == paymentPage.channelItems[i].button)
				{
					paymentPage.listener.onPaymentSelected(paymentPage.selectedChannel, paymentPage.channelItems[i].button);
				}
			}
		}
	}
}
