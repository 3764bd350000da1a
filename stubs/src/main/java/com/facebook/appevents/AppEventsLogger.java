// Stand-in for the Facebook SDK's app-event logger: events are printed and kept in a list that the
// start and the tests read.
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

	public static final List<String> events = new ArrayList<String>();

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	private void record(String event) {
		events.add(event);
		System.out.println("AppEventsLogger " + event);
	}

	/**
	 * Only kept locally; the Facebook SDK uploads logged events.
	 */
	public void logEvent(String name) {
		record(name);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		record("purchase " + amount + " " + currency.getCurrencyCode());
	}
}
