/*
 * Handles the positive button of the switch-country dialog: shows the chosen name in the country
 * label, saves it, closes the popup and then passes the name to
 * CountrySelector.countryChangeListener.onError.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class CountryConfirmListener implements android.content.DialogInterface.OnClickListener {

	final CountryItemClickListener countryItemClickListener;

	final String newCountry;

	CountryConfirmListener(CountryItemClickListener countryItemClickListener, String newCountry) {
		this.countryItemClickListener = countryItemClickListener;
		this.newCountry = newCountry;
	}
	public void onClick(DialogInterface dialog, int which) {
		CountrySelector.countryLabel.setText(newCountry);
		// 存储用户的选择
		SharedPreferences prefs = CountrySelector.context.getSharedPreferences("paycountry", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The name goes to the private preferences file "paycountry" under a key of the same name;
		// commit writes synchronously and its boolean result is ignored.
		editor.putString("paycountry", newCountry);
		editor.commit();
		
		CountrySelector.popupWindow.dismiss();
		CountrySelector.countryChangeListener.onError(newCountry);
	}
}
