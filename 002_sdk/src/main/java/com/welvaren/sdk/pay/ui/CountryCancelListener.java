/*
 * Closes the country popup when the negative button of the switch-country confirmation dialog is
 * pressed, leaving the saved and displayed country as they were.
 */
package com.welvaren.sdk.pay.ui;

import android.content.DialogInterface;

class CountryCancelListener implements android.content.DialogInterface.OnClickListener
{
	final CountryItemClickListener countryItemClickListener;

	CountryCancelListener(CountryItemClickListener countryItemClickListener) {
		this.countryItemClickListener = countryItemClickListener;
	}
	public void onClick(DialogInterface dialog, int which)
	{
		CountrySelector.popupWindow.dismiss();
	}
}
