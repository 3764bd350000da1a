/*
 * Shows a long-duration toast through CountrySelector.context whenever the view it listens on is
 * clicked.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;
import android.widget.Toast;

class EmptyToastListener implements android.view.View.OnClickListener {
	
	final CountrySelector countrySelector;

	EmptyToastListener(CountrySelector selector) {
		countrySelector = selector;
	}

	public void onClick(View v) {
		Toast.makeText(CountrySelector.context, "", Toast.LENGTH_LONG).show();
	}
}
