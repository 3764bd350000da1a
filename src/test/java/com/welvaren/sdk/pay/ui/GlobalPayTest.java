/*
 * Exercises the global pay region after a guest login: the chooser opened by activity.pay, the
 * Google billing flow through the started purchase activity, and the third-party TopUpView with
 * its country list and channel buttons. The before hook sets every static PayConfigManager field
 * ending in Flag to 8 and turns molPointEnabled off. It also clears the Google purchase time, the
 * owned and sent billing orders and the logged events, so tests do not see each other's state.
 * openThirdParty reaches the view and its PayDialog through the listeners they registered, and
 * wraps the purchase listener so results lists each success and failure in order.
 */
package com.welvaren.sdk.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.android.easy2pay.Easy2Pay;
import com.cytator.union.GameTestBase;
import com.facebook.appevents.AppEventsLogger;
import com.welvaren.backend.SdkBackend;
import com.welvaren.billing.util.BillingHelper;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.AuthSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The global pay region after a guest login: the chooser, the top-up dialog and its channels. */
@RunWith(RobolectricTestRunner.class)
public class GlobalPayTest extends GameTestBase {

	private static final String SKU = "com.cytator.union.gold60";
	private final List<String> results = new ArrayList<String>();
	private TopUpView view;
	private PayDialog pay;

	@Before
	public void resetPayState() throws Exception {
		for (Field f : PayConfigManager.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getName().endsWith("Flag")) {
				f.setInt(null, 8);
			}
		}
		PayConfigManager.molPointEnabled = false;
		Field last = GoogleWalletManager.class.getDeclaredField("lastPurchaseTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		Field owned = BillingHelper.class.getDeclaredField("owned");
		owned.setAccessible(true);
		((List<?>) owned.get(null)).clear();
		BillingHelper.sentOrders.clear();
		AppEventsLogger.events.clear();
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(vending); // the Play Store, which the Google flow looks for
	}

	private static JSONObject config() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/pay-config.json")), "UTF-8"));
	}

	private AuthSession loginAsGuest(JSONObject config) throws Exception {
		backend.payConfigDesk.setPayConfig(config);
		activity.login();
		idle();
		click("Play as guest");
		click("Enter game");
		// The session is returned only after that log has appeared, so the pay config is in place
		// when the test opens pay.
		waitForPayLog("1003,", 1);
		return LoginManager.getInstance().getCurrentUser();
	}

	/** The check of unfinished Google orders that follows the pay config load has logged this code. */
	private void waitForPayLog(String code, int count) throws Exception {
		waitFor(() -> backend.logs().stream().filter(r -> r.type.equals("pay_log") && r.values.optString("code").contains(code)).count() >= count);
	}

	private void openPay() {
		activity.pay(SKU, "true", "10", "r1", "3", "0.99", "cb1");
		idle();
		assertTrue(PayChannelDialog.getInstance().dialog.isShowing());
	}

	private void openThirdParty() {
		openPay();
		PayChannelDialog.getInstance().thirdPartyView.performClick();
		idle();
		// The view is reached through the static countryChangeListener its
		// CountryVisibilityUpdater registered, and the PayDialog through the view's click handler.
		view = ((CountryVisibilityUpdater) CountrySelector.countryChangeListener).owner;
		pay = ((PayOptionClickHandler) view.listener).host;
		// Wrapped once the dialog is open, so only results from this test's taps are recorded.
		pay.purchaseListener = recording(pay.purchaseListener);
	}

	/** Passes the game's purchase listener on, noting each result. */
	private SsjjPurchaseCallBackListener recording(final SsjjPurchaseCallBackListener game) {
		return new SsjjPurchaseCallBackListener() {
			public void onPurchaseSuccess() {
				results.add("success");
				game.onPurchaseSuccess();
			}

			public void onPurchaseFailure() {
				results.add("failure");
				game.onPurchaseFailure();
			}
		};
	}

	/** The purchases the game logged; it logs one on each onPurchaseSuccess. */
	private static long purchasesLogged() {
		// Counts the events that begin with purchase and end with USD.
		return AppEventsLogger.events.stream().filter(e -> e.startsWith("purchase ") && e.endsWith(" USD")).count();
	}

	private Intent buyWithGoogle() {
		openPay();
		PayChannelDialog.getInstance().googlePayView.performClick();
		idle();
		assertFalse(PayChannelDialog.getInstance().dialog.isShowing());
		// Replaced after the click but before receiveResult delivers any result.
		GoogleWalletManager.purchaseListener = recording(GoogleWalletManager.purchaseListener);
		ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
		// The purchase activity is started for result with request code 10001, the billing
		// helper's purchase action and the sku.
		assertEquals(10001, flow.requestCode);
		assertEquals(BillingHelper.PURCHASE_ACTION + " " + SKU, flow.intent.getAction() + " " + flow.intent.getStringExtra("sku"));
		return flow.intent;
	}

	private void waitForResults(String expected) throws Exception {
		waitFor(() -> results.toString().equals(expected));
	}

	private List<SdkBackend.Order> orders(String path) {
		return backend.orders().stream().filter(o -> o.path.equals(path)).collect(Collectors.toList());
	}

	private SdkBackend.Order waitForOrder(String path, int count) throws Exception {
		waitFor(() -> orders(path).size() >= count);
		// Returns the count-th order on the path, counting from 1, in arrival order.
		return orders(path).get(count - 1);
	}

	/** The named values an order was sent with, joined by spaces. */
	private static String sent(Map<String, String> params, String... names) {
		// A name missing from params maps to null, which the join writes as the word null.
		return Arrays.stream(names).map(params::get).collect(Collectors.joining(" "));
	}

	private String waitForAlert() throws Exception {
		waitFor(() -> {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			// Progress dialogs are AlertDialogs too, so they are skipped. The result alert is
			// dismissed before returning, so the next wait needs a new showing alert.
			return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
		});
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.dismiss();
		return shadowOf(alert).getMessage().toString();
	}

	private String waitForPayPage() throws Exception {
		waitFor(() -> webView(topWindow()) != null && shadowOf(webView(topWindow())).getLastLoadedUrl() != null);
		String url = shadowOf(webView(topWindow())).getLastLoadedUrl();
		// Dismissing the page's dialog keeps a later wait from finding this page again.
		ShadowDialog.getLatestDialog().dismiss();
		return url;
	}

	/** The web dialog's page: its content is the title bar, then the WebView. */
	private static WebView webView(View top) {
		// A null window, or content whose second child is not a WebView, gives null, so the wait
		// keeps polling.
		View content = top == null ? null : ((ViewGroup) top.findViewById(android.R.id.content)).getChildAt(0);
		return content instanceof ViewGroup && ((ViewGroup) content).getChildAt(1) instanceof WebView ? (WebView) ((ViewGroup) content).getChildAt(1) : null;
	}

	private String waitForBrowser() throws Exception {
		// peek leaves the intent queued until it exists; getNextStartedActivity then takes it off
		// the queue.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser.getDataString();
	}

	/**
	 * Selects the channel, taps the given row of its amount list, then runs the posted work.
	 */
	private void pickChannel(Button channel, int row) {
		channel.performClick();
		view.channelItems[row].button.performClick();
		idle();
	}

	/**
	 * For example, Malaysia's default channel gives [3MYR, 5MYR, 10MYR].
	 */
	private String rowButtons() {
		return Arrays.stream(view.channelItems).map(row -> row.button.getText().toString()).collect(Collectors.toList()).toString();
	}

	/** Row i of the country list as its adapter builds it (only five rows fit on screen). */
	private static String countryRow(int i, boolean click) {
		// Building the row through the adapter reaches rows beyond the ones on screen. The row's
		// tag is its holder, which holds the name text.
		View row = CountrySelector.countryList.getAdapter().getView(i, null, CountrySelector.countryList);
		if (click) {
			row.performClick();
		}
		return ((CountryItemHolder) row.getTag()).nameText.getText().toString();
	}

	private static List<String> countries() {
		// Tapping the country label fills the list before it is read.
		CountrySelector.countryLabel.performClick();
		idle();
		return IntStream.range(0, CountrySelector.countryList.getAdapter().getCount()).mapToObj(i -> countryRow(i, false)).collect(Collectors.toList());
	}

	private void switchCountry(String name) {
		// The name must be in the list, because indexOf gives -1 for an unknown name.
		countryRow(countries().indexOf(name), true);
		idle();
		// The positive button confirms the switch, after which the label shows the new country.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(name, CountrySelector.countryLabel.getText().toString());
	}

	/** The channel buttons shown, in the column's order. */
	private String shown() throws Exception {
		String shown = "";
		// Looks up each name plus Button field by reflection, in the column's order, and keeps the
		// ones shown. For example, if only myCard and payPal are shown the result is myCard
		// payPal.
		for (String name : "google molCardEw molCard myCard malaysia philippines indonesia thailand thailandNew twelveCall trueMoney dtac thMolCard zestCard payPal".split(" ")) {
			shown += ((View) TopUpView.class.getField(name + "Button").get(view)).isShown() ? " " + name : "";
		}
		return shown.trim();
	}

	@Test
	public void googlePaidItemIsLoggedAndItsOrderCarriesTheTradeAndPayload() throws Exception {
		AuthSession user = loginAsGuest(config());
		// Server 7 and role level 10 become the payload's last two parts.
		activity.LogSelectServer("7");
		BillingHelper.payNextPurchase();
		shadowOf(activity).receiveResult(buyWithGoogle(), Activity.RESULT_OK, new Intent());
		waitForResults("[success]");
		assertEquals(1, purchasesLogged());
		Map<String, String> order = BillingHelper.sentOrders.get(0).query;
		// The sent order carries the session's token and id, callback cb1, role level 10, ip 0,
		// the sku and the client id.
		assertEquals(user.accessToken + " " + user.userId + " cb1 10 0 " + SKU + " YOUR_CLIENT_ID",
				sent(order, "oauth_token", "uid", "callback_info", "roleLevel", "ip", "productId", "gameId"));
		String payload = new JSONObject(order.get("originalData")).getString("developerPayload");
		assertTrue(payload, payload.matches("ssjj_order_payload_" + SKU.replace(".", "\\.") + "_\\d+_SSJJ_cb1_SSJJ_" + user.accessToken
				+ "_SSJJ_" + user.userId + "_SSJJ_7_SSJJ_10"));
	}

	@Test
	public void googleCancelledEndsInFailure() throws Exception {
		loginAsGuest(config());
		shadowOf(activity).receiveResult(buyWithGoogle(), Activity.RESULT_CANCELED, new Intent());
		waitForResults("[failure]");
		// A cancelled flow sends no order at all.
		assertTrue(BillingHelper.sentOrders.isEmpty());
	}

	@Test
	public void googleUnpaidEndsInFailureAndTheOrderIsResentAfterTheNextLogin() throws Exception {
		String token = loginAsGuest(config()).accessToken;
		shadowOf(activity).receiveResult(buyWithGoogle(), Activity.RESULT_OK, new Intent());
		waitForResults("[failure]");
		assertEquals(0, purchasesLogged());
		activity.login();
		// The resend follows the next login and is seen once a pay log with code 1003,1 appears.
		waitForPayLog("1003,1", 1);
		assertFalse(token.equals(LoginManager.getInstance().getCurrentUser().accessToken));
		assertEquals(2, BillingHelper.sentOrders.size());
		Map<String, String> resent = BillingHelper.sentOrders.get(1).query;
		// The resent order keeps the first order's id and the first login's token, not the new
		// session's.
		assertEquals(BillingHelper.sentOrders.get(0).query.get("orderId") + " " + token + " cb1 10",
				sent(resent, "orderId", "oauth_token", "callback_info", "roleLevel"));
	}

	@Test
	public void thirdPartyOpensTheTopUpDialogWithTheConfigsCountriesAndChannelsAndCloseDismissesIt() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		assertTrue(pay.dialog.isShowing());
		assertEquals("Malaysia", CountrySelector.countryLabel.getText().toString());
		// Malaysia is chosen first, showing the shared channels plus its own. Channel 5 is
		// selected, with three amount rows.
		assertEquals("molCardEw molCard myCard malaysia payPal", shown());
		assertEquals(5, view.selectedChannel);
		assertEquals("[3MYR, 5MYR, 10MYR]", rowButtons());
		// before any row is bound, the list counts the config's countries
		CountrySelector.countryNames = null;
		assertEquals(6, CountrySelector.countryList.getAdapter().getCount());
		assertEquals("[Global, Singapore, Malaysia, Indonesia, Philippines, Thailand]", countries().toString());
		view.closeButton.performClick();
		idle();
		assertFalse(pay.dialog.isShowing());
	}

	@Test
	public void switchingCountryShowsThatCountrysChannelsAndKeepsTheChoice() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		switchCountry("Philippines");
		assertEquals("molCardEw molCard myCard philippines payPal", shown());
		assertEquals("[20PHP, 50PHP, 100PHP]", rowButtons());
		// The chosen country is stored under paycountry.
		assertEquals("Philippines", activity.getSharedPreferences("paycountry", 0).getString("paycountry", ""));
		switchCountry("Thailand");
		assertEquals("thailand thailandNew twelveCall trueMoney dtac thMolCard zestCard", shown());
		// Thailand shows only its own channels, selects channel 11 and shows the serial field.
		assertEquals(11, view.selectedChannel);
		assertEquals(View.VISIBLE, view.serialEdit.getVisibility());
		switchCountry("Indonesia");
		assertEquals("molCardEw molCard myCard indonesia payPal", shown());
	}

	/** The count-th order on the path, once its pay page has opened: the named values it was sent with. */
	private String onPayPage(String path, int count, boolean browser, String... names) throws Exception {
		SdkBackend.Order order = waitForOrder(path, count);
		// With browser true the page is expected in an external view intent; with false it is
		// expected in the in-app web dialog.
		assertEquals(backend.payPageUrl(order.id), browser ? waitForBrowser() : waitForPayPage());
		return sent(order.params, names);
	}

	@Test
	public void molPayPalAndEasy2PayWebChannelsOpenTheOrdersPayPage() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		pickChannel(view.molCardEwButton, 1);
		// molCardEw row 1 sends 5 USD on channel 1, molCard row 0 sends channel 3, and payPal row
		// 2 sends 19.99 with cb1.
		assertEquals("1 5 USD", onPayPage("pay/gmol/pay", 1, false, "payment_channel_id", "amount", "currencyCode"));
		pickChannel(view.molCardButton, 0);
		assertEquals("3", onPayPage("pay/gmol/pay", 2, false, "payment_channel_id"));
		pickChannel(view.payPalButton, 2);
		assertEquals("19.99 cb1", onPayPage("pay/paypal/pay", 1, false, "amount", "callback_info"));
		switchCountry("Philippines");
		pickChannel(view.philippinesButton, 1);
		// The Philippine and Indonesian pages open in the browser, while Thailand's new channel
		// opens in the app.
		assertEquals("dcb PHP 50", onPayPage("pay/easy2pay/new_pay", 1, true, "channel_id", "currency_code", "get_money"));
		switchCountry("Indonesia");
		pickChannel(view.indonesiaButton, 0);
		assertEquals("psms IDR 5000", onPayPage("pay/easy2pay/new_pay", 2, true, "channel_id", "currency_code", "get_money"));
		switchCountry("Thailand");
		pickChannel(view.thailandNewButton, 3);
		assertEquals("psms THB 300", onPayPage("pay/easy2pay/new_pay", 3, false, "channel_id", "currency_code", "get_money"));
	}

	/** The Easy2Pay SDK stand-in logs each purchase with the merchant it was made for. */
	private static boolean easy2PayCharged(SdkBackend.Order order, String merchant) {
		String start = "purchase ptxId=" + order.id + " merchant=" + merchant + " ";
		return ShadowLog.getLogsForTag("Easy2Pay").stream().anyMatch(item -> item.msg.startsWith(start));
	}

	@Test
	public void easy2PaySmsChargesWithTheCountrysMerchantAndSucceedsOnlyWhenCharged() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		pickChannel(view.malaysiaButton, 0);
		// Malaysia's row 0 orders 3 MYR. The charge is tried with Malaysia's merchant but fails,
		// and no result reaches the game.
		assertEquals("Charging fail! Please try again later.", waitForAlert());
		SdkBackend.Order order = orders("pay/easy2pay/get_order_info").get(0);
		assertEquals("MYR 3", sent(order.params, "currency_code", "get_money"));
		assertTrue(easy2PayCharged(order, "e2p-my-10021"));
		assertTrue(results.isEmpty());
		switchCountry("Thailand");
		// succeedNextPurchase makes the next charge succeed, so Thailand's 100 THB ends in success
		// with one logged purchase.
		Easy2Pay.succeedNextPurchase();
		pickChannel(view.thailandButton, 2);
		waitForResults("[success]");
		assertEquals(1, purchasesLogged());
		order = orders("pay/easy2pay/get_order_info").get(1);
		assertEquals("THB 100", sent(order.params, "currency_code", "get_money"));
		assertTrue(easy2PayCharged(order, "e2p-th-10034"));
	}

	private void chargeMyCard() {
		// myCard sends its order through the large button with both a serial and a pin filled in.
		view.myCardButton.performClick();
		view.serialEdit.setText("MC123");
		view.pinEdit.setText("9876");
		view.largeTopUpButton.performClick();
	}

	@Test
	public void myCardChargesTheOrderAndSucceedsOnlyWhenMarkedPaid() throws Exception {
		AuthSession user = loginAsGuest(config());
		openThirdParty();
		chargeMyCard();
		SdkBackend.Order order = waitForOrder("pay/mycard/ingame_get_order_id", 1);
		assertEquals("not paid", waitForAlert());
		assertEquals(order.id + " MC123 9876 " + user.accessToken,
				sent(orders("pay/mycard/ingame_pay").get(0).params, "order_id", "card_id", "card_pwd", "oauth_token"));
		assertEquals("[failure]", results.toString());
		assertEquals(0, purchasesLogged());

		chargeMyCard();
		// the order's answer waits on the main looper while the test marks the order paid
		while (orders("pay/mycard/ingame_get_order_id").size() < 2) {
			Thread.sleep(20);
		}
		backend.markPaid(orders("pay/mycard/ingame_get_order_id").get(1).id);
		assertEquals("paid", waitForAlert());
		assertEquals("[failure, success]", results.toString());
		assertEquals(1, purchasesLogged());
	}

	@Test
	public void myCardTradeTypesAndAnExpiredToken() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		// A one-element array, so the handler reads whichever answer the test set last.
		final String[] answer = { "{\"code\":\"0\",\"content\":{\"trade_type\":\"2\",\"ingame_type2_pay_url\":\"https://mycard.example/p\"}}" };
		backend.on("pay/mycard/ingame_get_order_id", request -> new SdkBackend.Answer(answer[0], "test answer"));
		chargeMyCard();
		// trade_type 2 opens its pay URL in the browser, code 3 shows its code and content as a
		// toast, and the invalid token shows the expired-login toast. None of the three tries
		// reaches ingame_pay, and together they leave two failures.
		assertEquals("https://mycard.example/p", waitForBrowser());
		answer[0] = "{\"code\":\"3\",\"content\":\"closed\"}";
		chargeMyCard();
		waitFor(() -> "code=3 content=closed".equals(ShadowToast.getTextOfLatestToast()));
		answer[0] = SdkBackend.INVALID_TOKEN;
		chargeMyCard();
		waitFor(() -> LocalStrings.get("验证已过期，请重新登录").equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(orders("pay/mycard/ingame_pay").isEmpty());
		assertEquals("[failure, failure]", results.toString());
	}

	/** Fills the card fields and taps the top-up button: the toast it showed, if any. */
	private String topUp(Button button, String serial, String pin) {
		// The toast count is compared before and after, so an older toast is not taken for a new
		// one; null means no toast was shown.
		int toasts = ShadowToast.shownToastCount();
		view.serialEdit.setText(serial);
		view.pinEdit.setText(pin);
		button.performClick();
		return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
	}

	@Test
	public void cardTopUpsShowTheChargeResultAndRefuseAnEmptyCardNumberOrPin() throws Exception {
		loginAsGuest(config());
		openThirdParty();
		switchCountry("Thailand");
		Button[] channels = { view.twelveCallButton, view.trueMoneyButton, view.dtacButton, view.thMolCardButton, view.zestCardButton };
		String[] ids = { "12call", "truemoney", "dtachappy", "molpoint", "zest" };
		for (int i = 0; i < channels.length; i++) {
			channels[i].performClick();
			// The first three channels use the small button and need only a pin, so the pin-only
			// try already sends their order. The other two also need a card number and send on the
			// third try.
			Button button = i < 3 ? view.smallTopUpButton : view.largeTopUpButton;
			assertEquals(LocalStrings.getString("请输入充值卡密码"), topUp(button, "S" + i, ""));
			assertEquals(i < 3 ? null : LocalStrings.getString("请输入卡号"), topUp(button, "", "P" + i));
			if (i >= 3) {
				topUp(button, "S" + i, "P" + i);
			}
			SdkBackend.Order order = waitForOrder("pay/mol/pay", i + 1);
			assertEquals(order.id + " not paid", waitForAlert());
			assertEquals(ids[i] + " P" + i, sent(order.params, "payment_channel_id", "pin_no"));
		}
		settle(300);
		// After a pause there is one order per channel, so no refused try sent an order.
		assertEquals(channels.length, orders("pay/mol/pay").size());
	}

	@Test
	public void withoutMalaysiasEasy2PayTheFirstSharedChannelIsChosen() throws Exception {
		JSONObject config = config();
		// Without Malaysia's easy2pay and gmol_e_wallet, channel 2 is chosen, with a single
		// Confirm row.
		config.getJSONObject("pay_list").remove("easy2pay");
		config.getJSONObject("pay_list").remove("gmol_e_wallet");
		loginAsGuest(config);
		openThirdParty();
		assertEquals("Malaysia", CountrySelector.countryLabel.getText().toString());
		assertEquals("molCard myCard payPal", shown());
		assertEquals(2, view.selectedChannel);
		assertEquals("[Confirm]", rowButtons());
	}

	@Test
	public void onlyEasy2PayChannelsPickTheirCountryAndHideTheSharedOnes() throws Exception {
		JSONObject config = config();
		// Only the new easy2pay entry is left, with area code us. Indonesia, the list's first
		// country, is chosen, and the list holds only the three countries that have that channel.
		for (String name : new String[] { "gmol_e_wallet", "gmol_prepaid_card", "mycard_ingame", "paypal", "easy2pay", "mol" }) {
			config.getJSONObject("pay_list").remove(name);
		}
		config.put("area_code", "us");
		loginAsGuest(config);
		openThirdParty();
		assertEquals("Indonesia", CountrySelector.countryLabel.getText().toString());
		assertEquals("indonesia", shown());
		assertEquals(14, view.selectedChannel);
		assertEquals("[Indonesia, Philippines, Thailand]", countries().toString());
		switchCountry("Thailand");
		assertEquals("thailandNew", shown());
		assertEquals(8, view.selectedChannel);
	}
}
