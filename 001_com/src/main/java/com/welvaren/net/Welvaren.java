package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.facebook.FBInviteFriendsCallback;
import com.welvaren.sdk.base.model.DeviceInfo;

import java.util.List;

/**
 * The SDK's facade for the game: each call hands on to the SDK part that does the work.
 */
public class Welvaren {

	public static String clientId = "";
	public static String clientKey = "";
	public static String googleKey = "";

	private static Welvaren instance;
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
		DeviceInfo info = DeviceInfo.getInstance(activity);
		info.gameId = clientId;
		info.platformId = region;
		activity.getSharedPreferences("language", 0).edit().putString("language", region).commit();
	}

	public void setServerId(String serverId) {
		DeviceInfo.getInstance(context).serverId = serverId;
	}

	public void authorize(Activity activity, WelvarenDialogListener listener) {
	}

	public void activityOpenLog(Activity activity) {
	}

	public void activityBeforeLoginLog(Activity activity) {
	}

	public void loginServerLog(Activity activity, String serverId) {
	}

	public void createRoleLog(Activity activity, String roleName) {
	}

	public void roleLevelLog(Activity activity, int roleLevel) {
	}

	public void pay(Activity activity, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
	}

	public void getFBfriendsList(Activity activity, CallbackManager callbackManager, FBGetFriendsListCallback callback) {
	}

	public void inviteFBfriends(Activity activity, List<String> ids, String names, CallbackManager callbackManager,
			FBInviteFriendsCallback callback) {
	}

	public void setPluginListener(WelvarenPluginListener listener) {
	}

	public void checkNetWork(Activity activity, String host) {
	}

	public void sendNetWorkLog(Activity activity, String host, String logType, String logDetail) {
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
