/*
 * Covers the pay flow for the Thai configuration after a guest login. activity.pay opens a chooser
 * whose image starts Google billing and whose third-party entry opens ThailandPayView. The before
 * hook resets static state that outlives a test (the row visibility flags, the Google manager's
 * last call time, logged app events), installs the Play Store package and inits Welvaren with test
 * keys. login loads stubs/pay-config.json into the backend and waits for PayChannelRegistry to
 * fill. reload repeats that with an edited config, showing how pay_list decides the visible
 * buttons, the default mode and the channel rows.
 */
package com.welvaren.sdk.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.cytator.union.GameTestBase;
import com.facebook.appevents.AppEventsLogger;
import com.welvaren.backend.SdkBackend;
import com.welvaren.google.billing.BillingHelper;
import com.welvaren.google.billing.Purchase;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import com.welvaren.xutils.http.RequestParams;

/** The Thai region's pay: the chooser, Google billing and the Thai top-up dialog with its channels. */
@RunWith(RobolectricTestRunner.class)
public class ThaiPayTest extends GameTestBase {

	private final List<String> results = new ArrayList<String>();

	@Before
	public void thaiGame() throws Exception {
		// Sets each of the seven public static fields visibilityRowA to visibilityRowG, found by
		// name, to GONE.
		for (String row : new String[] { "A", "B", "C", "D", "E", "F", "G" }) {
			PayConfigManager.class.getField("visibilityRow" + row).setInt(null, View.GONE);
		}
		// lastCallTime is private, so it is reached by reflection. It is zeroed so that each test
		// starts as if no Google call had been made.
		Field last = GoogleWalletManager.class.getDeclaredField("lastCallTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(vending);
		// events is static and shared across tests; clearing it keeps purchasesLogged to this
		// test's purchases.
		AppEventsLogger.events.clear();
		Welvaren.init(activity, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET_KEY", "YOUR_GOOGLE_PLAY_PUBLIC_KEY", "5");
	}

	private static JSONObject config() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/pay-config.json")), StandardCharsets.UTF_8));
	}

	/** Logs a guest in through the game's login; the pay config is loaded after it. */
	private void login(JSONObject config) throws Exception {
		backend.payConfigDesk.setPayConfig(config);
		activity.login();
		// Clicks the two login screen texts, looked up through LocalStrings, then waits for the
		// pay config.
		click(LocalStrings.get("游客登录"));
		click(LocalStrings.get("进入游戏"));
		waitForConfig();
		// Exactly one SDKLoginSuccess message shows the login finished once.
		assertEquals(1, messageCount("SDKLoginSuccess"));
	}

	private static void waitForConfig() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The carrier channels stay null until the config load has filled the registry.
				return PayChannelRegistry.getInstance().getCarrierChannels() != null;
			}
		});
	}

	/** Loads another config as the post-login load does, the flags starting as a fresh start has them. */
	private void reload(JSONObject config) throws Exception {
		// thaiGame resets the flags and calls init again. The registry instance is then dropped,
		// so startPolling builds a new one from the new config.
		thaiGame();
		backend.payConfigDesk.setPayConfig(config);
		PayChannelRegistry.instance = null;
		PayConfigManager.getInstance().startPolling(activity);
		waitForConfig();
	}

	/** Unity's pay call: 0.99 for sku gold60, role level 12, role r1, server 3. */
	private void pay() {
		activity.pay("com.cytator.union.gold60", "false", "12", "r1", "3", "0.99", "cb-7");
		idle();
	}

	private ThailandPayView thirdParty() {
		pay();
		// The third-party text opens the Thai dialog. Its root is a FocusAwareFrameLayout whose
		// owner is the view under test.
		click(LocalStrings.get("第三方充值"));
		View root = find(topWindow(), FocusAwareFrameLayout.class);
		assertNotNull("no Thai dialog", root);
		return ((FocusAwareFrameLayout) root).owner;
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null when
	 * none matches.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void waitForOrders(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return backend.orders().size() >= count;
			}
		});
	}

	private static void waitForAlert(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
				// Ends once the latest alert's message, compared as text, equals the given one.
				return ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(String.valueOf(alert.getMessage()));
			}
		});
	}

	/** Purchases the game logged to Facebook: it does so on onPurchaseSuccess. */
	private static int purchasesLogged() {
		int n = 0;
		for (String event : AppEventsLogger.events) {
			// Counts events that start with purchase 0.99, the price pay passes.
			n += event.startsWith("purchase 0.99") ? 1 : 0;
		}
		return n;
	}

	/**
	 * Names each VISIBLE button in the fixed order of the two parallel arrays, separated by
	 * spaces. For example, if only truemoney and dtac are visible the result is truemoney dtac.
	 */
	private static String visible(ThailandPayView view) {
		StringBuilder shown = new StringBuilder();
		Button[] buttons = { view.googleButton, view.molcardButton, view.callButton, view.trueMoneyButton, view.zestcardButton,
				view.dtacButton, view.easy2payButton, view.newEasy2payButton, view.goodGamesButton };
		String[] names = { "google", "molcard", "12call", "truemoney", "zest", "dtac", "easy2pay", "newEasy2pay", "goodGames" };
		for (int i = 0; i < buttons.length; i++) {
			shown.append(buttons[i].getVisibility() == View.VISIBLE ? names[i] + " " : "");
		}
		return shown.toString().trim();
	}

	@Test
	public void payOpensTheChooser() throws Exception {
		login(config());
		pay();
		assertNotNull(viewWithText(topWindow(), "AcmeTH Game"));
		assertNotNull(viewWithText(topWindow(), LocalStrings.get("第三方充值")));
	}

	@Test
	public void googleRunsTheThaiBillingFlowAndEndsUnpaid() throws Exception {
		login(config());
		int before = BillingHelper.purchases().size();
		pay();
		// The first ImageView in the chooser is the Google entry.
		ImageView google = (ImageView) find(topWindow(), ImageView.class);
		google.performClick();
		final SsjjPurchaseCallBackListener game = GoogleWalletManager.purchaseListener;
		assertNotNull(game);
		// The game's listener is wrapped so each result is noted before it is passed on. Wrapping
		// after the click still works, because the result arrives later.
		GoogleWalletManager.purchaseListener = new SsjjPurchaseCallBackListener() {
			@Override
			public void onPurchaseSuccess() {
				results.add("success");
				game.onPurchaseSuccess();
			}

			@Override
			public void onPurchaseFailure() {
				results.add("failure");
				game.onPurchaseFailure();
			}
		};
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !results.isEmpty();
			}
		});
		// The pause lets any second result arrive, so the single failure is known to be the only
		// one.
		settle(200);
		assertEquals("[failure]", results.toString());
		// One purchase was recorded, with the gold60 sku, yet the flow ended unpaid and nothing
		// was logged as a purchase.
		assertEquals(before + 1, BillingHelper.purchases().size());
		assertEquals("com.cytator.union.gold60", BillingHelper.purchases().get(before).getSku());
		assertEquals(0, purchasesLogged());
	}

	@Test
	public void thirdPartyOpensTheThaiDialogWithItsChannelsAndMolcardSelected() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		// With the stub config, every channel but google and goodGames is shown. molcard is
		// selected by default: mode 3, with three rows.
		assertEquals("molcard 12call truemoney zest dtac easy2pay newEasy2pay", visible(view));
		assertEquals(3, view.mode);
		assertEquals(3, view.channelItems.length);
		assertEquals(View.VISIBLE, view.cardNumberInput.getVisibility());
		assertEquals(View.VISIBLE, view.topupLargeButton.getVisibility());
	}

	@Test
	public void cardAndPinTopUpsSendTheirRequestAndShowTheServersResult() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		view.cardNumberInput.setText("SN123");
		view.passwordInput.setText("PIN456");
		view.topupLargeButton.performClick();
		waitForOrders(1);
		SdkBackend.Order card = backend.orders().get(0);
		// The backend answers the card top-up unpaid, and the dialog shows the order id followed
		// by not paid.
		waitForAlert(card.id + " not paid");
		assertEquals("pay/mol/pay", card.path);
		assertEquals("molpoint", card.params.get("payment_channel_id"));
		assertEquals("SN123", card.params.get("serial_no"));
		assertEquals("PIN456", card.params.get("pin_no"));
		assertEquals("YOUR_CLIENT_ID", card.params.get("client_id"));
		assertEquals("3", card.params.get("server_id"));
		assertEquals("cb-7", card.params.get("callback_info"));
		assertEquals(LoginManager.getInstance().getCurrentUser().userId, card.uid);

		// 12call takes only a pin and sends through the small top-up button.
		view.callButton.performClick();
		view.passwordInput.setText("PIN789");
		view.topupSmallButton.performClick();
		waitForOrders(2);
		waitForAlert(backend.orders().get(1).id + " not paid");
		assertEquals("12call", backend.orders().get(1).params.get("payment_channel_id"));
	}

	@Test
	public void anEmptyPinOrCardNumberIsRefused() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		// truemoney with no pin is refused with the pin toast. zest with a pin but no card number
		// is refused with the card toast, and neither sends an order.
		view.trueMoneyButton.performClick();
		view.topupSmallButton.performClick();
		assertEquals(LocalStrings.get("请输入充值卡密码"), ShadowToast.getTextOfLatestToast());
		view.zestcardButton.performClick();
		view.passwordInput.setText("PIN456");
		view.topupLargeButton.performClick();
		assertEquals(LocalStrings.get("请输入卡号"), ShadowToast.getTextOfLatestToast());
		settle(200);
		assertEquals(0, backend.orders().size());
	}

	@Test
	public void newEasy2PayOpensItsPayPage() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		view.newEasy2payButton.performClick();
		assertEquals(4, view.channelItems.length);
		// Row 1 of the four newEasy2pay rows asks for 50 THB over channel psms.
		view.channelItems[1].button.performClick();
		waitForOrders(1);
		SdkBackend.Order order = backend.orders().get(0);
		assertEquals("pay/easy2pay/new_pay", order.path);
		assertEquals("50", order.params.get("get_money"));
		assertEquals("THB", order.params.get("currency_code"));
		assertEquals("psms", order.params.get("channel_id"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return viewWithText(topWindow(), "Easy2Pay") != null;
			}
		});
		WebView page = (WebView) find(topWindow(), WebView.class);
		// The pay page opens in a WebView that loads the backend's page URL for this order.
		assertEquals(backend.payPageUrl(order.id), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void oldEasy2PaySmsGetsItsTransactionIdAndTheStandInAnswersUnpaid() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		view.easy2payButton.performClick();
		// Row 2 of the easy2pay rows asks for 100. The charge is not made, so the dialog alerts a
		// failure and no purchase is logged.
		view.channelItems[2].button.performClick();
		waitForOrders(1);
		SdkBackend.Order order = backend.orders().get(0);
		assertEquals("pay/easy2pay/get_order_info", order.path);
		assertEquals("100", order.params.get("get_money"));
		waitForAlert("Charging fail! Please try again later.");
		String purchase = ShadowLog.getLogsForTag("Easy2Pay").get(0).msg;
		// The log under tag Easy2Pay records the attempt's transaction id, merchant and price.
		assertEquals("purchase ptxId=" + order.id + " merchant=e2p-th-10034 price=100 not charged", purchase);
		assertEquals(0, purchasesLogged());
	}

	@Test
	public void closeDismisses() throws Exception {
		login(config());
		// The Thai view is also a PurchaseFullScreenLayout, whose owner holds the dialog and the
		// layout with its close button.
		PurchaseDialog dialog = ((PurchaseFullScreenLayout) thirdParty()).owner;
		assertTrue(dialog.dialog.isShowing());
		dialog.layout.closeButton.performClick();
		idle();
		assertFalse(dialog.dialog.isShowing());
	}

	@Test
	public void eachConfigFlagShowsItsButtonAndTheDefaultFollows() throws Exception {
		login(config());
		JSONObject onlyTrueMoney = config();
		// Removing every mol sub-payment except truemoney, plus both easy2pay entries, leaves only
		// truemoney.
		JSONObject subs = onlyTrueMoney.getJSONObject("pay_list").getJSONObject("mol").getJSONObject("sub_payment");
		for (String key : new String[] { "12call", "molpoint", "zest", "dtachappy" }) {
			subs.remove(key);
		}
		onlyTrueMoney.getJSONObject("pay_list").remove("new_e2p");
		onlyTrueMoney.getJSONObject("pay_list").remove("easy2pay");
		reload(onlyTrueMoney);
		assertEquals("truemoney", visible(thirdParty()));

		JSONObject e2p = config();
		e2p.getJSONObject("pay_list").remove("mol");
		// Without mol the default becomes easy2pay, mode 5 with three rows. Without easy2pay as
		// well it becomes newEasy2pay, mode 9 with four rows.
		reload(e2p);
		ThailandPayView view = thirdParty();
		assertEquals("easy2pay newEasy2pay", visible(view));
		assertEquals(5, view.mode);
		assertEquals(3, view.channelItems.length);

		e2p.getJSONObject("pay_list").remove("easy2pay");
		reload(e2p);
		view = thirdParty();
		assertEquals("newEasy2pay", visible(view));
		assertEquals(9, view.mode);
		assertEquals(4, view.channelItems.length);
	}

	@Test
	public void eachButtonSelectsItsModeAndList() throws Exception {
		login(config());
		ThailandPayView view = thirdParty();
		Button[] buttons = { view.callButton, view.trueMoneyButton, view.molcardButton, view.zestcardButton, view.dtacButton,
				view.easy2payButton, view.newEasy2payButton };
		// For each button, in the same order, the mode it selects and its number of rows.
		int[] modes = { 1, 2, 3, 4, 7, 5, 9 };
		int[] items = { 4, 4, 3, 2, 3, 3, 4 };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			assertEquals(modes[i], view.mode);
			assertEquals(items[i], view.channelItems.length);
		}
	}

	@Test
	public void theGoogleOrderCarriesTheTradeAndUserAndAPaidOneIsConsumed() throws Exception {
		login(config());
		// The selected server, 3, becomes the payload's fifth part.
		activity.LogSelectServer("3");
		// Makes the billing helper treat the next purchase as paid, so the game logs it.
		BillingHelper.payNextPurchase();
		pay();
		((ImageView) find(topWindow(), ImageView.class)).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return purchasesLogged() == 1;
			}
		});
		Purchase purchase = BillingHelper.purchases().get(BillingHelper.purchases().size() - 1);
		// The developer payload is made of parts joined by _SSJJ_: a prefix holding the sku, the
		// callback info, the access token, the user id, the server and the role level.
		String[] payload = purchase.getDeveloperPayload().split("_SSJJ_");
		assertTrue(payload[0].startsWith("ssjj_order_payload_com.cytator.union.gold60_"));
		assertEquals("cb-7", payload[1]);
		assertEquals(LoginManager.getInstance().getCurrentUser().accessToken, payload[2]);
		assertEquals(LoginManager.getInstance().getCurrentUser().userId, payload[3]);
		assertEquals("12", payload[5]);

		RequestParams params = new RequestParams();
		// addOrderParams copies the purchase's order id, sku and raw JSON into the query, along
		// with the callback info and uid taken from its payload.
		GoogleWalletManager.getInstance().addOrderParams(params, purchase);
		assertEquals(purchase.getOrderId(), params.query.get("orderId"));
		assertEquals("com.cytator.union.gold60", params.query.get("productId"));
		assertEquals(purchase.getOriginalJson(), params.query.get("originalData"));
		assertEquals("cb-7", params.query.get("callback_info"));
		assertEquals("3", payload[4]);
		assertEquals(payload[3], params.query.get("uid"));
	}
}
