// Stand-in for the SDK's copy of Google's in-app billing helper (used by the Thai region's
// pay.channel.GoogleWalletManager); Google Play is not reachable here. It plays the Play store and the
// order check, answering on the main looper: setup succeeds; a purchase flow hands back a new purchase
// whose payment is not made; the order check (sendPurchaseOrderLog) answers it not paid. Only a test's
// own call to payNextPurchase() makes the next purchase paid: the check then passes and it can be
// consumed. Paid purchases not yet consumed are owned, and queryInventoryAsync lists them.
package com.welvaren.google.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;


import java.util.ArrayList;
import java.util.List;
import com.welvaren.xutils.http.RequestParams;

public class BillingHelper {

	private static final List<Purchase> issued = new ArrayList<Purchase>();
	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static boolean payNext;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debug;
	private boolean disposed;

	/**
	 * The public key is ignored and nothing is verified, where Google's helper checks each
	 * purchase's signature with it.
	 */
	public BillingHelper(Context context, String base64PublicKey) {
	}

	/** Test hook: the next purchase flow is paid. */
	public static synchronized void payNextPurchase() {
		payNext = true;
	}

	/** Test hook: every purchase handed out so far, oldest first. */
	public static synchronized List<Purchase> purchases() {
		return new ArrayList<Purchase>(issued);
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	public void startSetup(final OnSetupFinishedListener listener) {
		answer("setup", new Runnable() {
			@Override
			public void run() {
				listener.onSetupFinished(new BillingResult(0, "Setup successful."));
			}
		});
	}

	/**
	 * No setup is needed first, where Google's helper throws IllegalStateException before setup
	 * has finished.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnPurchaseFinishedListener listener,
			String developerPayload) {
		final Purchase purchase;
		final boolean paid;
		synchronized (BillingHelper.class) {
			purchase = new Purchase("GPA.0000-0000-0000-" + (10000 + issued.size()), sku, developerPayload);
			issued.add(purchase);
			paid = payNext;
			payNext = false;
		}
		answer("purchase " + purchase.getOrderId() + " sku=" + sku + (paid ? " paid" : " not paid"), new Runnable() {
			@Override
			public void run() {
				// owned from the end of the purchase screen on
				if (paid) {
					synchronized (BillingHelper.class) {
						owned.add(purchase);
					}
				}
				listener.onIabPurchaseFinished(new BillingResult(0, "Success"), purchase);
			}
		});
	}

	/** The stand-in's purchase screen answers by itself (launchPurchaseFlow), so no activity result is awaited. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false, where Google's helper returns true for its own request code.
		return false;
	}

	public void queryInventoryAsync(final OnInventoryQueriedListener listener) {
		final List<Purchase> list;
		synchronized (BillingHelper.class) {
			list = new ArrayList<Purchase>(owned);
		}
		answer("inventory " + list.size() + " owned", new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), new Inventory(list));
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final boolean wasOwned;
		synchronized (BillingHelper.class) {
			wasOwned = owned.remove(purchase);
		}
		answer("consume " + purchase.getOrderId() + (wasOwned ? "" : " not owned"), new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, wasOwned ? new BillingResult(0, "Successful consume of sku " + purchase.getSku())
						: new BillingResult(8, "Item not owned"));
			}
		});
	}

	/** The order check: paid only for an owned purchase, that is one paid through payNextPurchase() and not consumed. */
	public void sendPurchaseOrderLog(Context context, String url, RequestParams params, final Purchase purchase,
			final OnOrderConsumedListener listener) {
		final boolean paid;
		synchronized (BillingHelper.class) {
			paid = owned.contains(purchase);
		}
		answer("order check " + purchase + (paid ? " paid" : " not paid"), new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onTopUpSuccess(purchase);
				} else {
					listener.onTopUpFailure("not paid: " + purchase);
				}
			}
		});
	}

	public void dispose() {
		disposed = true;
	}

	/** Answers on the main looper, unless the helper is disposed of by then. */
	private void answer(String step, final Runnable runnable) {
		if (debug) {
			System.out.println("BillingHelper " + step);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					runnable.run();
				}
			}
		});
	}
}
