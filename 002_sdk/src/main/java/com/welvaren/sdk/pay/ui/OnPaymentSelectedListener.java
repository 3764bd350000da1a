/*
 * Callback through which the top-up page reports a pressed action or amount button together with
 * the currently selected payment channel.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Button;

public interface OnPaymentSelectedListener
{
	public void onPaymentSelected(int channel, Button pressedButton);
}
