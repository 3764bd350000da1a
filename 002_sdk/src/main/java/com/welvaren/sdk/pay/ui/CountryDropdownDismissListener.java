/*
 * Restores the arrow button's unselected image whenever the country popup closes, undoing the
 * image set when the popup was opened.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.PopupWindow;

import com.welvaren.sdk.base.ui.ScreenUtil;

class CountryDropdownDismissListener implements android.widget.PopupWindow.OnDismissListener {

	final CountrySelector countrySelector;

	CountryDropdownDismissListener(CountrySelector selector) {
		countrySelector = selector;
	}

	public void onDismiss() {
		CountrySelector.arrowButton.setBackgroundDrawable(ScreenUtil.loadDrawable("NolSelectCountry.png"));
	}
}
