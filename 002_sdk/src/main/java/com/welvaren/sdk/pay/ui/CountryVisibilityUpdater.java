/*
 * Reacts to a chosen country by rebuilding the channel list of the owning TopUpView. It clears
 * channelListLayout, sets each channel button's visibility for that country, resets button
 * backgrounds, then asks the owner to fill the list for that country. Visibility is computed as
 * View.VISIBLE plus a flag from PayConfigManager. VISIBLE is 0, so a flag of 0 shows the button
 * and a flag of 8 (View.GONE) hides it. The country arrives through ErrorCallback.onError.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;

/**
 * 按所选国家切换各充值渠道按钮的显示
 */
class CountryVisibilityUpdater implements ErrorCallback {
	/**
	 * The TopUpView whose buttons and channel layout are changed. It is fixed at construction.
	 */
	final TopUpView owner;

	CountryVisibilityUpdater(TopUpView topUpView) {
		this.owner = topUpView;
	}

	@Override
	public void onError(String country) {
		// Cleared first so the layout passed to selectCountryChannel at the end starts empty.
		this.owner.channelListLayout.removeAllViews();
		if ("Malaysia".equals(country)) {
			this.owner.googleButton.setVisibility(View.GONE);
			// Malaysia shows the shared card buttons, PayPal and malaysiaButton, each following
			// its flag. myCardButton follows zestFlag and malaysiaButton follows truemoneyFlag.
			// For example, truemoneyFlag 8 gives 0 + 8 = GONE.
			this.owner.molCardEwButton.setVisibility(View.VISIBLE + PayConfigManager.molCardEwFlag);
			this.owner.molCardButton.setVisibility(View.VISIBLE + PayConfigManager.molCardFlag);
			this.owner.myCardButton.setVisibility(View.VISIBLE + PayConfigManager.zestFlag);
			this.owner.malaysiaButton.setVisibility(View.VISIBLE + PayConfigManager.truemoneyFlag);
			this.owner.payPalButton.setVisibility(View.VISIBLE + PayConfigManager.payPalFlag);
			this.owner.philippinesButton.setVisibility(View.GONE);
			this.owner.thailandNewButton.setVisibility(View.GONE);
			this.owner.indonesiaButton.setVisibility(View.GONE);
			this.owner.thailandButton.setVisibility(View.GONE);
			this.owner.twelveCallButton.setVisibility(View.GONE);
			this.owner.dtacButton.setVisibility(View.GONE);
			this.owner.trueMoneyButton.setVisibility(View.GONE);
			this.owner.thMolCardButton.setVisibility(View.GONE);
			this.owner.zestCardButton.setVisibility(View.GONE);

			this.owner.resetBackgrounds();
		} else if ("Philippines".equals(country)) {
			this.owner.googleButton.setVisibility(View.GONE);
			// Same set as Malaysia, with philippinesButton following philippinesFlag in place of
			// malaysiaButton.
			this.owner.molCardEwButton.setVisibility(View.VISIBLE + PayConfigManager.molCardEwFlag);
			this.owner.molCardButton.setVisibility(View.VISIBLE + PayConfigManager.molCardFlag);
			this.owner.myCardButton.setVisibility(View.VISIBLE + PayConfigManager.zestFlag);
			this.owner.philippinesButton.setVisibility(View.VISIBLE + PayConfigManager.philippinesFlag);
			this.owner.payPalButton.setVisibility(View.VISIBLE + PayConfigManager.payPalFlag);
			this.owner.malaysiaButton.setVisibility(View.GONE);
			this.owner.thailandNewButton.setVisibility(View.GONE);
			this.owner.indonesiaButton.setVisibility(View.GONE);
			this.owner.thailandButton.setVisibility(View.GONE);
			this.owner.twelveCallButton.setVisibility(View.GONE);
			this.owner.dtacButton.setVisibility(View.GONE);
			this.owner.trueMoneyButton.setVisibility(View.GONE);
			this.owner.thMolCardButton.setVisibility(View.GONE);
			this.owner.zestCardButton.setVisibility(View.GONE);

			this.owner.resetBackgrounds();
		} else if ("Thailand".equals(country)) {
			// The only branch that hides the shared card and PayPal buttons. The seven Thai
			// buttons each follow their own flag. thailandButton uses dtacFlag, while dtacButton
			// uses dtacProductFlag.
			this.owner.googleButton.setVisibility(View.GONE);
			this.owner.molCardEwButton.setVisibility(View.GONE);
			this.owner.molCardButton.setVisibility(View.GONE);
			this.owner.myCardButton.setVisibility(View.GONE);
			this.owner.philippinesButton.setVisibility(View.GONE);
			this.owner.indonesiaButton.setVisibility(View.GONE);
			this.owner.malaysiaButton.setVisibility(View.GONE);
			this.owner.payPalButton.setVisibility(View.GONE);
			this.owner.thailandNewButton.setVisibility(View.VISIBLE + PayConfigManager.thailandNewFlag);
			this.owner.thailandButton.setVisibility(View.VISIBLE + PayConfigManager.dtacFlag);
			this.owner.twelveCallButton.setVisibility(View.VISIBLE + PayConfigManager.call12Flag);
			this.owner.trueMoneyButton.setVisibility(View.VISIBLE + PayConfigManager.truemoneyProductFlag);
			this.owner.dtacButton.setVisibility(View.VISIBLE + PayConfigManager.dtacProductFlag);
			this.owner.thMolCardButton.setVisibility(View.VISIBLE + PayConfigManager.molPointFlag);
			this.owner.zestCardButton.setVisibility(View.VISIBLE + PayConfigManager.zestProductFlag);

			this.owner.resetBackgrounds();
		} else if ("Indonesia".equals(country)) {
			this.owner.googleButton.setVisibility(View.GONE);
			// Same shared set as Malaysia, plus indonesiaButton following indonesiaFlag.
			this.owner.molCardEwButton.setVisibility(View.VISIBLE + PayConfigManager.molCardEwFlag);
			this.owner.molCardButton.setVisibility(View.VISIBLE + PayConfigManager.molCardFlag);
			this.owner.myCardButton.setVisibility(View.VISIBLE + PayConfigManager.zestFlag);
			this.owner.payPalButton.setVisibility(View.VISIBLE + PayConfigManager.payPalFlag);
			this.owner.philippinesButton.setVisibility(View.GONE);
			this.owner.malaysiaButton.setVisibility(View.GONE);
			this.owner.thailandNewButton.setVisibility(View.GONE);
			this.owner.indonesiaButton.setVisibility(View.VISIBLE + PayConfigManager.indonesiaFlag);
			this.owner.thailandButton.setVisibility(View.GONE);
			this.owner.twelveCallButton.setVisibility(View.GONE);
			this.owner.dtacButton.setVisibility(View.GONE);
			this.owner.trueMoneyButton.setVisibility(View.GONE);
			this.owner.thMolCardButton.setVisibility(View.GONE);
			this.owner.zestCardButton.setVisibility(View.GONE);

			this.owner.resetBackgrounds();
		} else {
			// Fallback: only the shared card buttons and PayPal follow their flags, and every
			// country-specific button is hidden.
			this.owner.googleButton.setVisibility(View.GONE);
			this.owner.molCardEwButton.setVisibility(View.VISIBLE + PayConfigManager.molCardEwFlag);
			this.owner.molCardButton.setVisibility(View.VISIBLE + PayConfigManager.molCardFlag);
			this.owner.myCardButton.setVisibility(View.VISIBLE + PayConfigManager.zestFlag);
			this.owner.payPalButton.setVisibility(View.VISIBLE + PayConfigManager.payPalFlag);
			this.owner.malaysiaButton.setVisibility(View.GONE);
			this.owner.philippinesButton.setVisibility(View.GONE);
			this.owner.thailandNewButton.setVisibility(View.GONE);
			this.owner.indonesiaButton.setVisibility(View.GONE);
			this.owner.thailandButton.setVisibility(View.GONE);
			this.owner.twelveCallButton.setVisibility(View.GONE);
			this.owner.dtacButton.setVisibility(View.GONE);
			this.owner.trueMoneyButton.setVisibility(View.GONE);
			this.owner.thMolCardButton.setVisibility(View.GONE);
			this.owner.zestCardButton.setVisibility(View.GONE);

			this.owner.resetBackgrounds();
		}
		// Runs after visibility and backgrounds are settled in every branch, with the same country
		// string that was received.
		this.owner.selectCountryChannel(this.owner.channelListLayout, country);
	}
}
