// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util):
// there is no Play Store here. The account's purchases are kept in one process-wide list. The
// purchase screen is started for a result as the real helper does, and the purchase is answered
// when that result comes back through handleActivityResult: RESULT_OK buys the item, any other
// result is the user cancelling. A bought item stays unpaid (pending), so it cannot be consumed and
// its order fails; only a test's call to payNextPurchase() makes the next one paid. The orders sent
// for purchases (sendPurchaseOrderLog) are kept in a list. Answers are given at once on the calling
// thread.
package com.welvaren.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;


import java.util.ArrayList;
import java.util.List;
import com.welvaren.xutils.http.RequestParams;

public class BillingHelper {

	/** The action of the purchase screen this stand-in starts. */
	public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

	static final List<Purchase> owned = new ArrayList<Purchase>();
	static int orderCount = 0;
	static boolean payNext = false;
	/** The orders sent to the platform server (sendPurchaseOrderLog), each with its parameters. */
	public static final List<RequestParams> sentOrders = new ArrayList<RequestParams>();

	Context context;
	boolean debugLog;
	int requestCode;
	String sku;
	String payload;
	OnPurchaseFinishedListener purchaseListener;

	/**
	 * The public key is ignored and no purchase is checked against a signature, where Google's
	 * helper verifies each purchase with it.
	 */
	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/** Test hook: the next item bought is paid, so its order can be consumed. */
	public static void payNextPurchase() {
		payNext = true;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(OnQueryInventoryListener listener) {
		synchronized (owned) {
			listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(new ArrayList<Purchase>(owned)));
		}
	}

	/**
	 * No setup is needed first, where Google's helper throws IllegalStateException before setup
	 * has finished.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener, String payload) {
		this.sku = sku;
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		this.payload = payload;
		act.startActivityForResult(new Intent(PURCHASE_ACTION).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return true;
		}
		Purchase purchase;
		synchronized (owned) {
			orderCount++;
			purchase = new Purchase("GPA.0000-" + orderCount, sku, payload, payNext);
			payNext = false;
			owned.add(purchase);
		}
		if (debugLog) {
			Log.d("BillingHelper", "bought " + purchase);
		}
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed;
		synchronized (owned) {
			consumed = purchase.paid && owned.remove(purchase);
		}
		if (consumed) {
			listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getProductId()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not paid or not owned: " + purchase.getProductId()));
		}
	}

	/** The order of a purchase: accepted when the purchase is paid; with no top-up listener it goes straight to consuming. */
	public void sendPurchaseOrderLog(Context context, OnTopUpListener topUpListener, RequestParams params, Purchase purchase, OnConsumeFinishedListener consumeListener) {
		synchronized (sentOrders) {
			sentOrders.add(params);
		}
		if (topUpListener == null) {
			consumeAsync(purchase, consumeListener);
		} else if (purchase.paid) {
			topUpListener.onTopUpSuccess(purchase);
		} else {
			topUpListener.onTopUpFailure("Purchase not paid: " + purchase.getOrderId());
		}
	}

	public void dispose() {
		purchaseListener = null;
	}
}
