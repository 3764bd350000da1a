/*
 * Entry point the game calls. The static init must run first: it stores the credentials and
 * region, loads configuration, fills the shared DeviceInfo, hands it to LoginManager and saves the
 * context that the instance methods read. The instance methods pass login, event logs, payment,
 * Facebook friends and invites, the assistant and network checks to the SDK classes that do the
 * work. doOnActivityResult must be forwarded from the game's activity so the Facebook and both
 * GoogleWalletManager flows get their results, and onDestroy releases both wallet managers.
 */
package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.facebook.FBInviteFriendsCallback;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.sdk.base.diagnose.GameLogReporter;
import com.welvaren.sdk.base.diagnose.NetworkDiagnoser;
import com.welvaren.sdk.base.login.FacebookLoginHelper;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.ConfigLoader;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.share.FBLeaderBoardsFriends;
import com.welvaren.sdk.base.share.FBLog;
import com.welvaren.sdk.pay.channel.PurchaseDialog;
import com.welvaren.sdk.pay.ui.PayChannelDialog;
import com.welvaren.sdk.pay.ui.PayChoiceCallback;
import com.welvaren.sdk.pay.ui.PayDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's facade for the game: each call hands on to the SDK part that does the work.
 */
public class Welvaren {

	/**
	 * Set by init and read later by pay, which passes clientId and clientKey to the third-party
	 * dialogs.
	 */
	public static String clientId = "";
	public static String clientKey = "";
	public static String googleKey = "";

	private static Welvaren instance;
	/**
	 * The application context from init. It is null until init runs and is used by setServerId and
	 * setPluginListener.
	 */
	private Context context;

	public static synchronized Welvaren getInstance() {
		if (instance == null) {
			instance = new Welvaren();
		}
		return instance;
	}

	public static void init(Activity activity, String clientId, String clientKey, String googleKey, String region) {
		Welvaren.clientId = clientId;
		Welvaren.clientKey = clientKey;
		Welvaren.googleKey = googleKey;
		getInstance().context = activity.getApplicationContext();
		ConfigLoader.load(activity);
		DeviceInfo info = DeviceInfo.getInstance(activity);
		info.gameId = clientId;
		info.platformId = region;
		// The region is also written under "language" in the private "language" preferences, and
		// commit writes it synchronously.
		activity.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", region).commit();
		LoginManager.getInstance().sdkConfig = info;
	}

	public void setServerId(String serverId) {
		DeviceInfo.getInstance(context).serverId = serverId;
	}

	public void authorize(Activity activity, WelvarenDialogListener listener) {
		LoginManager.getInstance().login(activity, listener);
	}

	public void activityOpenLog(Activity activity) {
		WelvarenDataLog.getInstance(activity, clientId).activityOpenLog(activity);
	}

	public void activityBeforeLoginLog(Activity activity) {
		WelvarenDataLog.getInstance(activity, clientId).activityBeforeLoginLog(activity);
	}

	public void loginServerLog(Activity activity, String serverId) {
		WelvarenDataLog.getInstance(activity, clientId).loginServerLog(activity, serverId);
	}

	public void createRoleLog(Activity activity, String roleName) {
		WelvarenDataLog.getInstance(activity, clientId).createRoleLog(activity, roleName);
	}

	public void roleLevelLog(Activity activity, int roleLevel) {
		WelvarenDataLog.getInstance(activity, clientId).roleLevelLog(activity, roleLevel);
	}

	private static boolean isThai(Context context) {
		// True when the region given to init equals DeviceInfo.altPlatformCode. pay uses it to
		// choose between two parallel sets of payment classes.
		return DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(context).platformId);
	}

	public void pay(final Activity activity, final WelvarenTradeInfo tradeInfo, final SsjjPurchaseCallBackListener listener) {
		// The user picks a channel first. Each branch then passes the listener on and starts the
		// matching wallet manager or dialog.
		PayChannelDialog.getInstance().show(activity, new PayChoiceCallback() {
			@Override
			public void onGooglePaySelected() {
				if (isThai(activity)) {
					// purchaseListener is a static field shared by every pay call, so setting it
					// here replaces the listener of any earlier call.
					com.welvaren.sdk.pay.channel.GoogleWalletManager.purchaseListener = listener;
					com.welvaren.sdk.pay.channel.GoogleWalletManager.getInstance().begin(activity, tradeInfo);
				} else {
					com.welvaren.sdk.pay.ui.GoogleWalletManager.purchaseListener = listener;
					com.welvaren.sdk.pay.ui.GoogleWalletManager.getInstance().initWithTradeInfo(activity, tradeInfo);
				}
			}

			@Override
			public void onThirdPartySelected() {
				if (isThai(activity)) {
					PurchaseDialog dialog = new PurchaseDialog(activity, true, listener);
					dialog.setOrderId(clientId);
					dialog.setProductId(clientKey);
					dialog.show(tradeInfo);
				} else {
					PayDialog dialog = new PayDialog(activity, true, listener);
					dialog.setOrderId(clientId);
					dialog.setCountryName(clientKey);
					dialog.show(tradeInfo);
				}
			}
		});
	}

	public void getFBfriendsList(Activity activity, CallbackManager callbackManager, final FBGetFriendsListCallback callback) {
		FBLeaderBoardsFriends friends = FBLeaderBoardsFriends.getInstance();
		friends.setActivity(activity, callbackManager, new FBLeaderBoardsFriendsCallback() {
			@Override
			public void onFacebookGetFriendsList(JSONObject answer) {
				// There are three outcomes. A null answer is an error, and a missing or empty
				// "data" array means no friends. Otherwise every entry becomes an FBFriend.
				JSONArray items = answer == null ? null : answer.optJSONArray("data");
				if (answer == null) {
					callback.ongetListError();
				} else if (items == null || items.length() == 0) {
					callback.ongetListNull();
				} else {
					ArrayList<FBFriend> list = new ArrayList<FBFriend>();
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.optJSONObject(i);
						FBFriend friend = new FBFriend();
						friend.id = item.optString("id");
						friend.fbName = item.optString("name");
						JSONObject picture = item.optJSONObject("picture");
						JSONObject data = picture == null ? null : picture.optJSONObject("data");
						// A friend without picture.data gets an empty imageURL instead of null.
						// Absent id or name fields also come back from optString as empty strings.
						friend.imageURL = data == null ? "" : data.optString("url");
						list.add(friend);
					}
					callback.ongetListSuccess(list);
				}
			}

			@Override
			public void onFacebookMapToPlatformUser(User user) {
			}

			@Override
			public void onFacebookError(WelvarenError error) {
				DebugUtil.debug("Welvaren", "facebook: " + error.getMessage());
			}
		});
		// The callback is installed by setActivity above before the request starts here. Reversing
		// the two calls would start the request before this call's callback is set.
		friends.getFriendsList();
	}

	public void inviteFBfriends(final Activity activity, final List<String> ids, String names, CallbackManager callbackManager,
			final FBInviteFriendsCallback callback) {
		GameRequestDialog dialog = new GameRequestDialog(activity);
		// Both outcomes send a social log that carries the recipient count, for example "3" for
		// three ids. The last value is "1" on success and "0" on cancel or error.
		dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				callback.onSuccess();
				FBLog.getInstance().sendSocialLog(activity, "social", "facebook", "invite", "1", String.valueOf(ids.size()), "1");
			}

			@Override
			public void onCancel() {
				callback.onFail();
				FBLog.getInstance().sendSocialLog(activity, "social", "facebook", "invite", "1", String.valueOf(ids.size()), "0");
			}

			@Override
			public void onError(FacebookException error) {
				// A Facebook error is handled exactly like a cancel: the game gets onFail and the
				// log records "0".
				onCancel();
			}
		});
		dialog.show(new GameRequestContent.Builder().setMessage(names).setRecipients(ids).build());
	}

	public void setPluginListener(WelvarenPluginListener listener) {
		// Starts Plugin.load with the context saved by init. The listener is called only after the
		// assistant data has loaded.
		Plugin.getInstance().load(context, listener);
	}

	public void checkNetWork(Activity activity, String host) {
		NetworkDiagnoser.getInstance().checkGameOnStart(activity, host);
	}

	public void sendNetWorkLog(Activity activity, String host, String logType, String logDetail) {
		GameLogReporter.saveLog(activity, host, logType, logDetail);
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// The same result goes to all three receivers in this order, and no request code is
		// checked here.
		FacebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
		com.welvaren.sdk.pay.ui.GoogleWalletManager.getInstance().handleActivityResult(requestCode, resultCode, data);
		com.welvaren.sdk.pay.channel.GoogleWalletManager.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The lifecycle hooks other than onDestroy do nothing, but the game may still call them.
	 */
	public void onStart() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		com.welvaren.sdk.pay.ui.GoogleWalletManager.getInstance().dispose();
		com.welvaren.sdk.pay.channel.GoogleWalletManager.getInstance().disposeHelper();
	}
}
