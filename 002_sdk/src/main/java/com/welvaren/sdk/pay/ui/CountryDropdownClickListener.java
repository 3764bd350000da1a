/*
 * Opens the shared country popup below whichever of the two selector views was clicked, with an
 * offset per view, and switches the arrow to its selected image; clicks from any other view do
 * nothing.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;

import com.welvaren.sdk.base.ui.ScreenUtil;

final class CountryDropdownClickListener implements View.OnClickListener
{
	
	public void onClick(View v)
	{
		if(v == CountrySelector.arrowButton)
		{
			// Offsets are in dp converted to pixels: the arrow anchor shifts the popup 108 dp left
			// and 4 dp down, the label anchor 5 dp left and 1 dp up.
			CountrySelector.popupWindow.showAsDropDown(v, ScreenUtil.dp(-108), ScreenUtil.dp(4));
			CountrySelector.arrowButton.setBackgroundDrawable(ScreenUtil.loadDrawable("CurSelectCountry.png"));
		}
		else if(v == CountrySelector.countryLabel)
		{
			CountrySelector.popupWindow.showAsDropDown(v, ScreenUtil.dp(-5), ScreenUtil.dp(-1));
			CountrySelector.arrowButton.setBackgroundDrawable(ScreenUtil.loadDrawable("CurSelectCountry.png"));
		}
	}
}
