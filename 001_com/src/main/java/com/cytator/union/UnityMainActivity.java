/*
 * Hosts a Unity game in an Android activity and gives Unity public methods for native services.
 * These cover the Welvaren SDK (login, payment, logging, customer assistant), Facebook friends and
 * purchase events, Google Play Games achievements and leaderboards, speech recording through
 * IatDemo, and device queries through PhoneTools. onCreate sets up crash handling, Welvaren,
 * Facebook, the Google client and the speech helper in that order. Most SDK calls go through
 * runOnUiThread, and results reach Unity through PhoneTools.CBUnity or
 * UnityPlayer.UnitySendMessage to named callback objects. onActivityResult routes each result by
 * request code to the Google sign-in flow, drops it for the Google screens, or forwards it to
 * Facebook and Welvaren.
 */
package com.cytator.union;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.iflytek.cloud.resource.Resource;
import com.iflytek.voicedemo.IatDemo;
import com.cytator.union.event.EventManager;
import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.facebook.FBInviteFriendsCallback;
import com.welvaren.net.DialogError;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.net.WelvarenRegion;
import com.welvaren.net.WelvarenTradeInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UnityMainActivity extends UnityPlayerActivity {

	public static final String TAG = "FNUnityMainActivityTag";                                                        
	/**
	 * Default base path; receiveBasePath replaces it with the path Unity sends plus a trailing
	 * slash.
	 */
	public static String SAVE_PATH = "/sdcard/";
	public static String SERVER_ID = "";

	// SDK初始化需要的标识
	private final static String CLIENT_ID = "YOUR_CLIENT_ID";
	private final static String CLIENT_SECRET_KEY = "YOUR_CLIENT_SECRET_KEY";
	private final static String Google_Key = "YOUR_GOOGLE_PLAY_PUBLIC_KEY"; //GooglePlay的key

	/**
	 * These three request codes are how onActivityResult tells Google results apart, so they must
	 * not match codes used by Facebook or the Welvaren SDK, whose results are forwarded only when
	 * none of the three match.
	 */
	private static final int Google_Achievement_Code = 10386;//開啟google成就
	private static final int Google_LeaderBoard_Code = 10387;//開啟google排行榜
	private static final int Google_Login_Code = 10388;		 //開啟google登陸
	
	
	
	private GoogleApiClient mGoogleApiClient;
	
	private CallbackManager callbackManager;
	private AppEventsLogger logger;
	
	
	/**
	 * Assigned at the start of onCreate, before super.onCreate, so it refers to the most recently
	 * created activity.
	 */
	public static UnityMainActivity instance;
	private Context _context = null;
	
	private IatDemo mIatDemo;
	/**
	 * Counts failed launches of the Google sign-in resolution; onConnectionFailed stops retrying
	 * once it has passed 3.
	 */
	private int googleConnectErrorNum = 0;
	/**
	 * True while a Google sign-in resolution activity is outstanding, so a second failure
	 * meanwhile only shows a toast instead of launching another one; cleared in onActivityResult
	 * or on failure paths.
	 */
	private boolean isConnectFailedResolution = false;
	
	/**
	 * Last server id given to LogSelectServer; it stays empty until then, and showAssistant
	 * refuses to run while it is empty.
	 */
	private String  _selectServerId = "";
	/**
	 * Lets getFacebookFriendList clear the Facebook session only on its first call in this
	 * activity instance.
	 */
	private boolean isFirstGetFriend = true;
	

	/**
	 * 加载
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "UnityMainActivity.onCreate");
		instance = this;
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		_context = this;
		
		Log.d(TAG, "CrashCaughtHandler.init");
		// The crash handler is installed before any SDK is initialized.
		CrashCaughtHandler.getInstance().init(_context);
		Log.d(TAG, "CrashCaughtHandler.initEnd");

		initXmSdk();
		
		// Facebook is initialized before the CallbackManager and logger are created; the single
		// callbackManager is shared by the friend list, invite, assistant and onActivityResult.
		FacebookSdk.sdkInitialize(getApplicationContext());	
		callbackManager = CallbackManager.Factory.create(); 
		logger = AppEventsLogger.newLogger(this);
		
		// Only builds the Google client; no connection starts until connectGoogle is called.
		initGoogleServices();
		
		//科大語音
		mIatDemo = new IatDemo();
		mIatDemo.onCreate(this);
		// The speech helper is created with this activity, and the speech UI language is set to
		// Traditional Chinese.
		Resource.setUILanguage(Locale.TRADITIONAL_CHINESE);
	}

	private void initXmSdk() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.init(UnityMainActivity.this,
				CLIENT_ID, CLIENT_SECRET_KEY, Google_Key,
				WelvarenRegion.EN);
				// This is already on the UI thread, and LogActivityOpen posts again, so the open
				// log runs after Welvaren.init has returned.
				LogActivityOpen();
			}
		});
	}
	
	private void initGoogleServices() {
		// Connection events are reported to the Unity object GooglePlayGameServiceCBObj; a
		// suspended connection is ignored.
		GoogleApiClient.ConnectionCallbacks connCallback = new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnected(Bundle bundle) {
				UnityPlayer.UnitySendMessage("GooglePlayGameServiceCBObj", "OnConnected", "");
			}
			
			@Override
			public void onConnectionSuspended(int cause) {
				
			}
		};
		
		GoogleApiClient.OnConnectionFailedListener connFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
			@Override
			public void onConnectionFailed(ConnectionResult result) {
				// Trace: the first failure with a resolution sets the flag and starts sign-in
				// under Google_Login_Code. If starting it throws, the post-increment check
				// compares the old count, so counts 0 through 3 retry via connectGoogle (four
				// retries) and the fifth throw gives up.
				if (result.hasResolution()) {
					if(isConnectFailedResolution){
						toast("google重新連接中，請稍後");
					}else{
						try {
							isConnectFailedResolution = true;
							result.startResolutionForResult(UnityMainActivity.this, Google_Login_Code);
						}
						catch (IntentSender.SendIntentException e) {
							e.printStackTrace();
							
							if(googleConnectErrorNum++ <=3){
								isConnectFailedResolution = false;
								toast("google連接失敗,重新嘗試聯接");
								connectGoogle();
							}else{
								isConnectFailedResolution = false;
								toast("google連接失敗,請稍後再試");
							}
						}	
					}
				}
				else {
					// No resolution is possible, so the flag is cleared and the player only sees a
					// toast.
					isConnectFailedResolution = false;
					toast("google聯接失敗");
				}
			}
		};
		
		// Requests the Plus and Games APIs with their sign-in and games scopes on one client.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(connCallback)
			.addOnConnectionFailedListener(connFailedListener)
			.addApi(Plus.API)
			.addScope(Plus.SCOPE_PLUS_LOGIN)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
	}
	
	//連接到服務器
	public void connectGoogle() {
		// The guard stops a second connect while one is in progress or already done.
		if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}
	
	//從服務器斷開連接
	public void disconnectGoogle() {
		// Unity hears OnDisconnected only when a live connection was actually closed.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
			UnityPlayer.UnitySendMessage("GooglePlayGameServiceCBObj", "OnDisconnected", "");
		}
	}
	
	//開啟google成就界面
	public void openGoogleAchievementIntent() {
		// Does nothing when not connected; the screen's result comes back with
		// Google_Achievement_Code and onActivityResult does not forward it.
		if (mGoogleApiClient.isConnected()) {
			Intent intent_google_achievement = Games.Achievements.getAchievementsIntent(mGoogleApiClient);	
			startActivityForResult(intent_google_achievement, Google_Achievement_Code);
		}
	}
	
	//開啟google排行榜界面
	public void openGoogleLeaderBoardIntent() {
		if (mGoogleApiClient.isConnected()) {
			Intent intent_google_leaderboard = Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient);
			startActivityForResult(intent_google_leaderboard, Google_LeaderBoard_Code);
		}
	}
	
	//解锁一个单次成就
	public void unlockAchievement(String achievementName) {
		// Unlike the screen-opening methods, these three call Games directly without checking
		// isConnected first.
		Games.Achievements.unlock(mGoogleApiClient, achievementName);
	}
	
	//解锁一个递增成就
	public void incrementAchievement(String achievementName, int inc) {
		Games.Achievements.increment(mGoogleApiClient, achievementName, inc);
	}
	
	//提交成绩
	public void submitLeaderboardScore(String leaderboardName, int score) {
		Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardName, score);
	}
	
	//登陆
	public void login() {
		// Maps SDK outcomes to Unity messages: both an exception and a dialog error send
		// SDKLoginError, a cancel sends SDKLoginCancel.
		final WelvarenDialogListener mAuthDialogListener = new WelvarenDialogListener() {
			
			@Override
			public void onWelvarenException(WelvarenException exception) {
				PhoneTools.CBUnity("SDKLoginError", "");
			}
			
			@Override
			public void onError(DialogError e) {
				PhoneTools.CBUnity("SDKLoginError", "");
			}
			
			@Override
			public void onCancel() {
				PhoneTools.CBUnity("SDKLoginCancel", "");
			}
			
			/**
			 * 這裡的onComplete函數被回調後，表示用戶已經登錄成功，
			 * 將用戶的帳號、uid和簽名信息傳給Unity
			 * */
			@Override
			public void onComplete(Bundle values) {
				String username = values.getString("username");
				String timestamp = values.getString("timestamp");
				String targetServerId = values.getString("targetServerId");
				String verifyToken = values.getString("verifyToken");
				String suid = values.getString("suid");
				String suidSignStr = values.getString("suidSignStr");
				// The signature gets an underscore and the timestamp appended, e.g. "sig" with
				// timestamp "123" becomes "sig_123"; a missing timestamp appends the text "null".
				suidSignStr += "_"+timestamp;

				logger.logEvent("login");
				// Account and uid are sent before SDKLoginSuccess, so Unity already has them when
				// the success message arrives.
				PhoneTools.CBUnity("SetAccount", username);
				PhoneTools.CBUnity("SetUid", suid);
				PhoneTools.CBUnity("SDKLoginSuccess", suidSignStr);
			}
		};
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The authorize dialog is started on the UI thread.
				Welvaren.getInstance().authorize(UnityMainActivity.this,mAuthDialogListener);
			}
		});
	}
	
	//如果SDK内置协议，那么提供一个是否已经同意协议的方法
	public String IsAgreed(){
		// Returns an empty string; no agreement state is tracked here.
		return "";
	}
	
	//调起协议协议
	public void showAgree() {
	}
	
	//调起自定义事件处理界面
	public void showEventPage() {
	}
	
	//调起自定义对话框
	public void showCustomDialog() {
	}
	
	//进行登出操作
	public void logout() {
	}
	
	//判断是否是第一次安装
	public void isFirstInstall(){}
		
	//打开日志
	public void LogActivityOpen() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Also called from initXmSdk right after Welvaren.init, so the open log is
				// recorded at startup.
				Welvaren.getInstance().activityOpenLog(UnityMainActivity.this);
			}
		});
	}

	//登录前日志
	public void LogActiveBeforeLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().activityBeforeLoginLog(UnityMainActivity.this);
			}
		});
	}

	public void LogSelectServer(final String serverId){
		// setServerId runs on the calling thread and only when the id changes, while
		// loginServerLog is posted on every call, even for a repeated id.
		if(!_selectServerId.equals(serverId)){
			_selectServerId = serverId;
			Welvaren.getInstance().setServerId(serverId);
		}
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Welvaren.getInstance().loginServerLog(UnityMainActivity.this,serverId);
			}
		});
	}
	
	//创建角色日志
	public void LogCreateRole(final String roleName) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Welvaren.getInstance().createRoleLog(UnityMainActivity.this,roleName);
			}
		});
	}
	
	/**
	 * 角色升级记录
	 */
	public void LogRoleLevel(final int roleLevel) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Welvaren.getInstance().roleLevelLog(UnityMainActivity.this, roleLevel);
			}
		});
	}
	
	//未实现
	public void LogUnregister(String serverId) {
	}
	
	//打开自定义对话框
	public void customDialog() {
	}
	
	//支付接口
	public void pay(String itemId,String isShowRegist,String needParam1,String needParam2,String needParam3,String price,String callbackInfo) {
		
		final WelvarenTradeInfo tradeInfo = new WelvarenTradeInfo();
		tradeInfo.sku = itemId;
		// Only the exact strings "True" or "true" turn the flag on; any other value, such as
		// "TRUE" or "1", turns it off.
		if(isShowRegist.equals("True") || isShowRegist.equals("true")){
			tradeInfo.isShowMC = true;
		}else{
			tradeInfo.isShowMC = false;
		}
		// The same Google Play key passed to Welvaren.init is attached to each trade.
		tradeInfo.GWPublicKey = Google_Key;
		tradeInfo.money = price;
		tradeInfo.callbackInfo = callbackInfo;
		tradeInfo.roleLevel = needParam1;	//角色等级
		tradeInfo.roleId = needParam2;		//角色id
		tradeInfo.serverId = needParam3;	//服务器id

		final SsjjPurchaseCallBackListener tradeListener = new SsjjPurchaseCallBackListener() {
			@Override
			public void onPurchaseSuccess() {
				// The price string goes through float and back to a string before BigDecimal, e.g.
				// "0.99" becomes 0.99f, then "0.99", then BigDecimal 0.99; the currency is always
				// USD.
				logger.logPurchase(new BigDecimal(Float.toString(Float.parseFloat(price))),Currency.getInstance("USD"));
			}
			@Override
			public void onPurchaseFailure() {
			}
		};
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().pay(UnityMainActivity.this,tradeInfo,tradeListener);
			}
		});
	}
	

	public void getFacebookFriendList(){
		// On the first call in this activity instance the Facebook token is cleared and the user
		// logged out; later calls keep the session.
		if(isFirstGetFriend){
			isFirstGetFriend = false;
			AccessToken.setCurrentAccessToken(null);
			LoginManager.getInstance().logOut();
		}
		
		FBGetFriendsListCallback getfbfriendsListListener = new FBGetFriendsListCallback() {
			@Override
			public void ongetListSuccess(ArrayList fbFriends) {
				PhoneTools.CBUnity("WriteLog", "facebook: ongetlistsuccess!!!");		
				Log.d(TAG, "log: facebook: ongetlistsuccess!!!");
				
				// Builds one string for Unity: friends separated by "@#$%!", each as id, name and
				// image URL separated by "#,&", e.g. "1#,&A#,&u1@#$%!2#,&B#,&u2". An empty list
				// gives "".
				boolean first = true;
				StringBuilder sb = new StringBuilder();
				for(Object obj : fbFriends)
				{
					if(!first)
					{
						sb.append("@#$%!");
					}
					else
					{
						first = false;
					}
					// Each element is cast to FBFriend, since the SDK returns a raw ArrayList.
					FBFriend ff = (FBFriend)obj;
					sb.append(ff.id+"#,&"+ff.fbName+"#,&"+ff.imageURL);
				}
				
				UnityPlayer.UnitySendMessage("FacebookPluginCBObj", "OnGetListSuccess", sb.toString());				
			}

			@Override
			public void ongetListNull() {
				UnityPlayer.UnitySendMessage("FacebookPluginCBObj", "OnGetListNull", "");
			}

			@Override
			public void ongetListError() {
				UnityPlayer.UnitySendMessage("FacebookPluginCBObj", "OnGetListError", "");
			}
		};
		Welvaren.getInstance().getFBfriendsList(this, callbackManager, getfbfriendsListListener);
	}
	
	public void inviteFacebookFriends(String selectListId, String selectListName){
		FBInviteFriendsCallback fbinviteFriendListener = new FBInviteFriendsCallback() {
			@Override
			public void onSuccess() {
				UnityPlayer.UnitySendMessage("FacebookPluginCBObj", "OnInviteSuccess", "");
			}
			
			@Override
			public void onFail() {
				UnityPlayer.UnitySendMessage("FacebookPluginCBObj", "OnInviteError", "");
			}
		};
		
		//需要邀请的好友id的list
		String[] selectIds = selectListId.split("@%%\\$!");
		// Arrays.asList returns a fixed-size list backed by the array.
		List<String> fbfriendsId=Arrays.asList(selectIds);
		Welvaren.getInstance().inviteFBfriends(this, fbfriendsId, selectListName, callbackManager, fbinviteFriendListener);
	}

	//调起客服助手
	public void showAssistant(int userLevel) {
		// LogSelectServer must be called first; otherwise Unity only gets a log line and nothing
		// is shown.
		if (_selectServerId.isEmpty()) {
			PhoneTools.CBUnity("WriteLog", "error: when showing assistant, server id is empty!");
		}else{
			//异步加载客服数据，加载成功后显示
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Only registers a listener; the assistant panel appears when the SDK calls
					// onSuccess.
					Welvaren.getInstance().setPluginListener(new WelvarenPluginListener() {
						
						@Override
						public void onSuccess() {
							
							Plugin.getInstance().show(UnityMainActivity.this, callbackManager);
						}
					});
				}
			});
		}
	}
	
	//弹退出面板
	public void showExitDialog() {
	}
	
	//检测网络
		public void checkNetwork(final String host) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 // Both network methods hand the host and details to the SDK on the UI
						 // thread and return nothing to Unity.
						 Welvaren.getInstance().checkNetWork(UnityMainActivity.this, host);
					}
				});
			}
		
		

		public void sendNetworkLog(final String host,final String logType,final String logDetail) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 Welvaren.getInstance().sendNetWorkLog(UnityMainActivity.this, host,logType,logDetail);
					}
				});
			}
	//回传给登录入口的接口
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Google_Login_Code) {
			// The flag is cleared before the result code is checked; a successful sign-in then
			// tries to connect again.
			isConnectFailedResolution = false;
			// Clearing the flag first lets a later failure start a fresh resolution, whether this
			// one succeeded or not.
			if(resultCode == RESULT_OK){
				connectGoogle();
			}else {
				toast("google登陸失敗,請稍後再試");
			}
		}else if(requestCode != Google_Achievement_Code && requestCode != Google_LeaderBoard_Code){
			// Facebook's callbackManager sees the result first, then the Welvaren SDK.
			callbackManager.onActivityResult(requestCode, resultCode, data);
			 Welvaren.getInstance().doOnActivityResult(requestCode, resultCode, data);
		}
	    // super.onActivityResult runs for every request code, including the Google ones.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		}
	
	/*** 以下方法名与与当前activity生命周期同名，不与SDKActivity相关***/
	@Override
	protected void onStart() {
		// Each lifecycle override notifies the Welvaren SDK before calling the matching super
		// method.
		Welvaren.getInstance().onStart();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Welvaren.getInstance().onStop();
		super.onStop();
	}

	protected void onResume() {
		Welvaren.getInstance().onResume();
		super.onResume();
	}
	
	protected void onPause() {
		Welvaren.getInstance().onPause();
		super.onPause();
	}
	
	protected void onDestroy() {
	    /**
	     * 终止语音任务
	     */
	    if (null != mIatDemo) {
	    	mIatDemo.onDestroy();
		}
	    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	    	mGoogleApiClient.disconnect();
	    }
	    
		AccessToken.setCurrentAccessToken(null);
		Welvaren.getInstance().onDestroy();
		super.onDestroy();
	}
	
	
	
	
	/**
     * 科大語言转文字
     */
	
	public void StartToRecordVoice()
	{
		// The speech methods do nothing when mIatDemo is null; it is set in onCreate.
		if(null!=mIatDemo)
		{
			Log.i(TAG,"StartToRecordVoice");
			mIatDemo.StartToRecordVoice();
		}
	}
	
	/**
	 * An IOException from the speech helper is passed on to the caller.
	 */
	public void stopTalk() throws IOException
	{
		if(null!=mIatDemo)
		    mIatDemo.stopTalk();
	}
	
	public void PlayRecordVoice(String fileName)
	{
		if(null!=mIatDemo)
			mIatDemo.playMusic(fileName);
	}
	
	
	/**
	 * 释放播放器资源信息
	 */
	public void ReleaseSoundResource()
	{
		if(null != mIatDemo)
		{
			mIatDemo.ReleaseSoundResource();
		}
	}
	
	/**
	 * 暂停播放
	 */
	public void PauseSound()
	{
		if(null != mIatDemo)
		{
			mIatDemo.PauseSound();
		}
	}
	
	/**
	 * 继续播放
	 */
	public void ContinueToPlaySound()
	{
		if(null != mIatDemo)
		{
			mIatDemo.ContinueToPlaySound();
		}
	}
	

	/**
	 * 获取设备的唯一标识码
	 * @return 设备标识码
	 */
	public String getDeviceID() {
		return PhoneTools.getDeviceID(_context);
	}
	
	//获取sim卡IMSI
	public String getIMSI() {
		return PhoneTools.getIMSI(_context);
	}
	
	//获取移动运营商信息
	public String getOperator() {
		return PhoneTools.getOperator(_context);
	}
	
	//获取联网类型，如WIFI CMWAP CMNET等
	public String getNetWorkType() {
		// Returns the active network's type name, such as "WIFI" or "MOBILE", or "" when there is
		// no active network.
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nw_info = cm.getActiveNetworkInfo();
		if (nw_info != null) {
			return nw_info.getTypeName();
		}
		
		return "";
	}
	
	//获取MAC地址
	public String getMacAddress() {
		WifiManager wifi = (WifiManager)_context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Reads the address from the current Wi-Fi connection info.
		return info.getMacAddress();
	}
	
	//获取手机的高和宽
	public String getWeithAndHeight() {
		return PhoneTools.getWeithAndHeight(_context);
	}
	
	//获取SD卡路径
	public void sdCardPath() {
	}
	
	//获取手机的可用内存
	public String getMemory() {
		return PhoneTools.getMemory(_context);
	}

	//获取安卓系统版本
	public String getOSVersion() {
		return PhoneTools.getOSVersion();
	}
	
	//手机品牌
	public String getPhoneBrand() {
		return PhoneTools.getPhoneBrand();
	}
	
	//手机品牌型号
	public String getPhoneType() {
		return PhoneTools.getPhoneType();
	}
	
	//获取安卓系统的名字
	public String getOSName() {
		return PhoneTools.getOSName();
	}
	
	//获取基础路径
	public void receiveBasePath(String path) {
		// The appended slash lets callers join file names directly onto SAVE_PATH.
		SAVE_PATH = path+"/";
	}
	
	//Android SDK11以下与SDK11以上的网络设置跳转
	public void gotoNetworkSetting(){
        int sdkVersion = Build.VERSION.SDK_INT;
        // API levels above 10 open the general settings screen; older ones open the wireless
        // settings.
        if(sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1){
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }else{
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
	}
	
	//保存活动路径与时间后打开活动
	public void openEvent(String path){
		System.out.println("eventPath_write "+path);
		// Saves the path and the current time in preferences named after the package; commit
		// writes them synchronously, so they are stored before EventManager.openEvent is called.
		SharedPreferences preferences = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor sharedata = preferences.edit();
		sharedata.putString("eventPath", path);
		sharedata.putLong("loginTime", System.currentTimeMillis());
		sharedata.commit();
		EventManager.openEvent(this);
	}
	
	//重启应用的方法
	public void reStart() {
		Log.i(TAG,"reStart");
		Intent i = new Intent(getApplicationContext(), UnityMainActivity.class);
		// Schedules a relaunch of this activity 1500 ms from now with AlarmManager, then finishes
		// the current instance.
		PendingIntent restartIntent = PendingIntent.getActivity(_context, 0, i, Intent.FLAG_ACTIVITY_NEW_TASK);
	    AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1500, restartIntent); 
		finish();
	}
	
	
	//使用Toast的方法
	public void toast(final String msg) {
	    // The Thread is only used as a Runnable and is never started; its run method executes on
	    // the UI thread.
	    runOnUiThread(new Thread(){
	        @Override
	        public void run() {
	        Toast.makeText(UnityMainActivity.this,msg, Toast.LENGTH_SHORT).show();
	        }
	    });
	}
	
	//通过名字找到id的方法
	public int getIdFromR(String dir, String value) {
		Log.d(TAG, "getStringFromR start: " + dir + "," + value);
		
		int ret = -1;
		String current_package_name = getApplicationContext().getPackageName();

		try {
			// Looks up the generated nested class by reflection, e.g. dir "string" and value
			// "app_name" read the field app_name of R$string.
			Class<?> the_r_class = Class.forName(current_package_name + ".R$"
					+ dir);
			ret = the_r_class.getField(value).getInt(the_r_class);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure, such as an unknown dir or field, returns -1.
			return -1;
		}
		Log.d(TAG, "getIdFromR end: " + ret);
		
		return ret;
	}
	
	 /**
     * 使用浏览器打开url
     */
    public void OpenUrlByBrowser(String Url)
    {
    	 // ACTION_VIEW lets the system choose which app opens the URL.
    	 Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(Url));
         startActivity(intent);
    }
    

    /**
     * 退出应用
     */
    public void releaseSDKAndExitApp()
    {
    	// Only finishes the activity; the SDKs are released in onDestroy.
    	this.finish();
    }
}
