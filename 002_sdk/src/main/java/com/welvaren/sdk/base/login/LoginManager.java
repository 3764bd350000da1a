/*
 * Drives the SDK login dialog through one shared instance. It builds a full-screen dialog around a
 * fixed-size content frame, slides form pages in and out of that frame, and sends the login,
 * register and auto-login HTTP requests. The public entry points login, registerAccount and
 * bindGuestAccount each dismiss any earlier dialog, call reset to drop every cached view and page,
 * assign the caller's listener, and then run init to rebuild the layout before showing a first
 * page. Saved sessions live in two UserStore slots plus an account list. A successful response
 * ends in handleLoginResult, which stores the session, builds the result Bundle, and then either
 * calls the caller's listener and closes the dialog or shows an account page first. The static
 * mode field records which page was last opened, and analytics branches here and in the dialog
 * listener read it.
 */
package com.welvaren.sdk.base.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.Tracker;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.sdk.base.model.ConfigLoader;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.util.DebugLogger;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginManager {
	private static String configVersionKey = "config_version";
	static String configGlobalKey = "config_global";
	static String configMailinfoKey = "config_mailinfo";
	/**
	 * Set by the page-opening methods to a FormPage or AccountPage mode constant.
	 * handleLoginResult and LoginWelvarenDialogListenerImpl read it to choose an analytics event,
	 * so it reflects the page opened most recently, not the request in flight.
	 */
	public static int mode = 0;
	final static String TAG = LoginManager.class.getSimpleName();
	private static LoginManager instance = null;
	/**
	 * Copied into the password page's input each time showPasswordPage runs; this class never
	 * assigns it.
	 */
	public static String lastPassword = "";

	static String invalidTokenKey = "invalid_token";

	/**
	 * SharedPreferences file holding a running count of dialog openings and a flag that is set
	 * after the first stored login success; both are written with commit, so the write finishes
	 * before the call returns.
	 */
	private static String userStatPrefs = "user_stat";
	protected static String loginCountKey = "login_count";
	protected static String loginEverKey = "login_ever";

	private GradientDrawable topLineDrawable;
	/**
	 * Filled in init with the localized generic login-failure text.
	 */
	String errorMessage;
	/**
	 * Records which public entry point opened the dialog: 1 for login, 2 for registerAccount, 3
	 * for bindGuestAccount.
	 */
	int entryMode = 0;

	private Dialog dialog = null;
	Context context = null;
	FrameLayout contentLayout = null;
	private ViewGroup rootLayout = null;
	private FrameLayout overlayLayout = null;
	FrameLayout pageHolder = null;
	private LoginPage currentPage = null;
	FormPage loginPage = null;
	private FormPage nameRegPage = null;
	private FormPage passwordPage = null;
	private FormPage emailResetPage = null;
	private AccountPage accountPage = null;
	private BindPage bindPage = null;
	private PromptPage promptPage = null;
	private FormPage guestPage = null;
	private FormPage guestBindPage = null;
	TipPage tipPage = null;
	private LoadingPage loadingPage = null;
	/**
	 * The caller's result listener. reset clears it, so each entry point assigns it after reset
	 * and before init.
	 */
	volatile WelvarenDialogListener dialogListener = null;
	/**
	 * Holds the LoginResultTask with the success Bundle, so the result can still be delivered
	 * after an account page is shown.
	 */
	volatile LoginCallback2 pendingCallback = null;

	public DeviceInfo sdkConfig = null;
	AuthSession currentUser = null;
	int loginType = 9;

	UserStore userStore = null;
	/**
	 * Cached copy of userStore's account list; accountListLoaded tells whether it is current.
	 */
	ArrayList accountList = null;

	/**
	 * Timestamp of the last startLogin, used by login's two-second guard.
	 */
	private long lastShowTime = 0;

	private TopLineView topLine = null;
	/**
	 * Set true by clearPrompt and false by showPrompt.
	 */
	boolean pageHidden = false;
	private boolean showSecondaryButton = false;
	/**
	 * True while a two-page slide is running. During that time showPage ignores requests and
	 * goBack reports true without moving. switchPageAnimated clears it at once when it switches
	 * without animation.
	 */
	boolean animating = false;
	/**
	 * Cleared to 0 by reset.
	 */
	long pendingId = 0;

	/**
	 * Instances come only from getInstance.
	 */
	private LoginManager() {
		// no public constructor
	}

	/**
	 * Each listener receives a back-reference to this manager when the instance is created, so the
	 * same objects serve every dialog that this instance builds.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

	private View.OnClickListener clickListener = new PageClickListener(this);

	private PageListener pageListener = new PageListenerImpl(this);

	boolean accountListLoaded = false;

	private PageEventListener accountPageListener = new PageEventListenerImpl(this);

	private PageCallback pageCallback = new PageCallbackImpl(this);

	/**
	 * Set by autoLogin and cleared by requestLogin. handleLoginResult reads it to decide whether
	 * to show an account page before delivering the result.
	 */
	private boolean autoLoginInProgress = false;

	// 显示游客帐号绑定界面
	final void showGuestBindPage() {
		// The page is built once and reused until reset nulls it, so a later dialog gets a page
		// bound to its own context.
		mode = FormPage.MODE_GUEST_BIND;
		if (guestBindPage == null) {
			guestBindPage = new FormPage(context);
			guestBindPage.setClickListener(clickListener);
			guestBindPage.setPageListener(pageListener);
			guestBindPage.setMode(FormPage.MODE_GUEST_BIND);
			guestBindPage.backButton.setVisibility(View.VISIBLE);
		}
		showPage(guestBindPage);
	}

	final void restoreCurrentPage() {
		// Hides the soft keyboard of the input owned by the current page type; form pages are also
		// refreshed. goBack calls this before switching pages.
		if (currentPage != null) {
			if (currentPage instanceof FormPage) {
				hideKeyboard(((FormPage) currentPage).accountInput.input);
				((FormPage) currentPage).refresh();
			} else if (currentPage instanceof AccountPage) {
				hideKeyboard(((AccountPage) currentPage).inputHolder.input);
			} else if (currentPage instanceof BindPage) {
				hideKeyboard(((BindPage) currentPage).inputHolder.input);
			}
		}
	}

	final void showDebugInfo() {
		// Does nothing before init has filled sdkConfig. Otherwise it writes the details to logcat
		// with an empty tag and also to DebugLogger.
		if (sdkConfig != null) {
			String title = "" + sdkConfig.appName;
			String inf = "base: " + WelvarenSDK.SDK_VERSION;
			inf += "\nclientId: " + sdkConfig.gameId;
			inf += "\nserverId: " + sdkConfig.serverId;
			inf += "\nchannel_id: " + sdkConfig.channelName;
			inf += "\ndid: " + sdkConfig.deviceUid;
			inf += "\nregister: " + sdkConfig.defaultRegister;
			inf += "\nnetworkType: " + sdkConfig.networkType;
			inf += "\nappVersion: " + sdkConfig.appVersion;
			inf += "\nosVersion: " + sdkConfig.osVersion;
			inf += "\n: " + sdkConfig.deviceModel;
			inf += "\n" + sdkConfig.screenSize;
			Log.i("", title + "\n" + inf);
			DebugLogger.logWithTitle(context, title, inf);
		}
	}

	final ArrayList getAccountList() {
		// Loads the list lazily. removeStoredUser, clearCurrentUser and reset clear the flag, so
		// the next call reloads from userStore. That load needs init to have created userStore.
		if (accountListLoaded == false) {
			accountList = userStore.loadAccounts();
			accountListLoaded = true;
		}
		return accountList;
	}

	public static LoginManager getInstance() {
		// Creates the single instance on first use; later calls return the same object.
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	// 显示用户帐号界面
	private void showAccountPage(int pmode) {
		mode = pmode;
		if (accountPage == null) {
			accountPage = new AccountPage(context);
			accountPage.setEventListener(accountPageListener);
		}
		accountPage.setMode(pmode);
		// Names of up to 22 characters are shown whole. A 30-character name is cut to its first 21
		// characters plus "...", which shows 24 characters.
		if (getCurrentUser().username.length() <= 22) {
			accountPage.accountText.setText(getCurrentUser().username);
		} else {
			String s = getCurrentUser().username.substring(0, 21);
			accountPage.accountText.setText(s + "...");
		}

		showPage(accountPage);
	}

	// 初始化
	private void init(Context context) {
		// The later steps depend on this order: screen metrics must exist before initLayout sizes
		// the frames, and the dialog must exist before its content view is set.
		this.context = context;
		// 初始化屏幕信息
		ScreenUtil.init(context);

		// Turns off response caching for GET and POST, so login calls are not answered from a
		// cached response.
		HttpCache.setDefaultExpiryTime(1L);
		HttpUtils.sHttpCache.setEnabled(HttpMethod.GET, false);
		HttpUtils.sHttpCache.setEnabled(HttpMethod.POST, false);

		// 读取配置
		ConfigLoader.load(context);

		// 初始化sdkConfig
		sdkConfig = DeviceInfo.getInstance(context);

		// 初始化使用数据
		userStore = new UserStore(context);

		// 先创建dialog
		initDialog(context);

		// 再创建内容
		initLayout(context);

		// 设置内容
		dialog.setContentView(rootLayout);
		// A click on the transparent area around the content frame goes to ContainerClickListener.
		rootLayout.setOnClickListener(new ContainerClickListener(this));
		errorMessage = LocalStrings.get("登录失败，请重新登录");
	}

	// 保存登陆次數
	private void saveLoginCount(Context context, int value) {
		SharedPreferences prefs = context.getSharedPreferences(userStatPrefs, Context.MODE_PRIVATE);
		prefs.edit().putInt(loginCountKey, value).commit();
	}

	// 保存登入成功後的狀態
	private void saveLoginEver(Context context, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(userStatPrefs, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(loginEverKey, value).commit();
	}

	private void switchPage(View fromView, View toView, boolean goBack) {
		// Forward navigation is always animated.
		switchPageAnimated(fromView, toView, goBack, true);
	}

	private void switchPageAnimated(View fromView, View toView, boolean goBack, boolean animated) {
		// If both views are null there is nothing to do. If only one view is present, it is
		// attached when needed and shown without animation.
		if (fromView == null && toView == null) {
			return;
		}
		if (toView != null && fromView == null) {
			if (isChildAttached(toView) == false && pageHolder != null) {
				pageHolder.addView(toView);
			}
			toView.setVisibility(View.VISIBLE);
		} else if (toView == null && fromView != null) {
			if (isChildAttached(fromView) == false && pageHolder != null) {
				pageHolder.addView(fromView);
			}
			fromView.setVisibility(View.VISIBLE);
		} else {
			// Both views are present, so the two views slide in opposite directions.
			animating = true;
			// 水平起止位置，以自身宽度为单位
			int[] values = { 0, -1, 1, 0 };
			if (goBack) {
				values = new int[] { 0, 1, -1, 0 };
			}
			TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, values[0],
					Animation.RELATIVE_TO_SELF, values[1], Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, values[2],
					Animation.RELATIVE_TO_SELF, values[3], Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			anim1.setDuration(250);
			anim1.setRepeatCount(0);
			anim1.setInterpolator(new LinearInterpolator());
			anim2.setDuration(250);
			anim2.setRepeatCount(0);
			anim2.setInterpolator(new LinearInterpolator());
			// Only the outgoing animation has a listener, and that listener receives both views
			// for when the slide ends.
			anim1.setAnimationListener(new PageAnimationListener(this, fromView, toView));
			if (isChildAttached(fromView) == false) {
				pageHolder.addView(fromView);
			}
			if (isChildAttached(toView) == false) {
				pageHolder.addView(toView);
			}
			fromView.clearAnimation();
			toView.clearAnimation();
			// Without animation the outgoing view is set to GONE at once. With animation it stays
			// VISIBLE so the slide can be seen.
			if (animated) {
				fromView.startAnimation(anim1);
				toView.startAnimation(anim2);
			} else {
				animating = false;
			}
			fromView.setVisibility(animated ? View.VISIBLE : View.GONE);
			toView.setVisibility(View.VISIBLE);
		}
	}

	void hideKeyboard(EditText input) {
		// Hiding needs the window token of the view that holds focus; the input must already be
		// attached to a window.
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	// 刪除保留本機上的user
	private void removeStoredUser(AuthSession user) {
		// The flag is cleared first so the next getAccountList reloads. A slot is emptied only
		// when its userId matches case-insensitively, then the account is removed from the list.
		accountListLoaded = false;
		if (user != null && userStore != null) {
			AuthSession user1 = userStore.getUser(UserStore.SLOT_PRIMARY);
			if (user1 != null && user.userId != null && user.userId.equalsIgnoreCase(user1.userId)) {
				userStore.setUser(null, UserStore.SLOT_PRIMARY);
			}
			AuthSession user2 = userStore.getUser(UserStore.SLOT_SECONDARY);
			if (user2 != null && user.userId != null && user.userId.equalsIgnoreCase(user2.userId)) {
				userStore.setUser(null, UserStore.SLOT_SECONDARY);
			}
			userStore.removeAccount(user);
		}
	}

	// 自動登入
	void autoLogin(AuthSession user, boolean showPrompt) {
		// With a prompt, the content frame loses its top line and shows a prompt page naming the
		// account type; guest accounts get their own label and analytics event. Without a prompt,
		// only a "logging in" tip overlay appears.
		if (showPrompt) {
			hideTopLine();
			String utype = LocalStrings.get("4399账号");
			if (DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(context).platformId)) {
				utype = LocalStrings.get("4399TH ID");
			} else {
				utype = LocalStrings.get("4399EN ID");
			}

			if (user.isTmpAccount()) {
				utype = LocalStrings.get("游客帐号 ");
				Analytics.logEvent(context, "guest_01", "guest_login_open", "");
			} else {
				Analytics.logEvent(context, "sec_login_01", "sec_login_open", "");
			}
			showPrompt(utype, user.username);
		} else {
			showTip(LocalStrings.get("登录中..."));
		}
		// Set before sending so that handleLoginResult, when the response arrives, knows the
		// success came from auto-login.
		autoLoginInProgress = true;
		// Posts the stored auto-login string together with the device parameters and language
		// cookie. AutoLoginCallback keeps showPrompt and the user so it can call
		// onAutoLoginFailed.
		String service = ApiConfig.baseUrl + "service/user/auto_login";
		RequestParams params = new RequestParams();
		sdkConfig.fillHttpParams(params);
		params.addBodyParameter("autoStr", user.autoLoginStr);
		HttpUtils httpClient = new HttpUtils();
		httpClient.configCurrentHttpCacheExpiry(100L);
		params.addHeader("Cookie", getCookieHeader());
		httpClient.send(HttpMethod.POST, service, params, new AutoLoginCallback(this, showPrompt, user));
	}

	// 自動登入失敗後,顯示登入頁
	void onAutoLoginFailed(AuthSession user, boolean showPrompt, String error) {
		DebugLogger.log(context, error);
		// Drops the stored session so the next dialog does not retry the same auto-login string.
		// The login page opens only if the prompt page had replaced it.
		removeStoredUser(user);
		if (showPrompt) {
			showLoginPageWithHint();
		}
		if (loginPage != null) {
			loginPage.accountInput.input.setText("");
			loginPage.clearPassword();
		}
	}

	// 登入
	void requestLogin(LoginRequest loginParameters) {
		// Clearing the flag makes a successful result from this request go straight to the caller
		// instead of to an account page.
		autoLoginInProgress = false;
		RequestParams params = new RequestParams();
		sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("redirect_uri", ApiConfig.redirectUri);
		String action = "login";
		String path = "";
		// requestType chooses the endpoint: 4 registers; 7 logs in with game_user, need_bind and
		// game_bind_suid; 8 registers with the name passed as tmp_user_name; any other value is a
		// plain login. For example, type 8 with gameUser "g1" posts to user/entry/register with
		// _a=reg and tmp_user_name=g1.
		if (loginParameters.requestType == 4) {
			action = "reg";
			path = "user/entry/register";
		} else if (loginParameters.requestType == 7) {
			action = "login";
			path = "user/entry/login";
			params.addQueryStringParameter("game_user", loginParameters.gameUser + "");
			params.addQueryStringParameter("need_bind", loginParameters.needBind + "");
			params.addQueryStringParameter("game_bind_suid", loginParameters.gameBindSuid + "");
		} else if (loginParameters.requestType == 8) {
			action = "reg";
			path = "user/entry/register";
			params.addQueryStringParameter("tmp_user_name", loginParameters.gameUser + "");
		} else {
			action = "login";
			path = "user/entry/login";
		}
		params.addQueryStringParameter("_a", action);
		params.addQueryStringParameter("user_name", loginParameters.userName);
		// The password goes in the request body; every other field goes in the query string.
		params.addBodyParameter("user_pwd", loginParameters.password);
		if (loginParameters.captchaId != null) {
			params.addQueryStringParameter("captchaId", loginParameters.captchaId);
		}
		if (loginParameters.captcha != null) {
			params.addQueryStringParameter("captcha", loginParameters.captcha);
		}
		params.addHeader("Cookie", getCookieHeader());
		String service = ApiConfig.baseUrl + path;
		// The callback gets its own LoginRequest built from the original, so it can rebuild or
		// retry the request.
		LoginRequest requestParams4Callback = new LoginRequest(this, loginParameters);
		HttpUtils httpClient = new HttpUtils();
		httpClient.configCurrentHttpCacheExpiry(100L);
		httpClient.send(HttpMethod.POST, service, params, new LoginHttpCallback(this, requestParams4Callback));
	}

	// 显示某一个界面
	void showPage(LoginPage page) {
		// Calls made during a slide are dropped, not queued.
		if (animating) {
			return;
		}
		showTopLine();
		LoginPage lastPage = currentPage;
		switchPage(lastPage == null ? null : lastPage.getView(), page == null ? null : page.getView(), false);
		if (page != null) {
			// Linking the new page to the page it replaced builds the back stack that goBack
			// walks.
			page.setPrevious(lastPage);
		}
		currentPage = page;
	}

	// 显示浮层提示
	void showTip(String msg) {
		if (tipPage != null) {
			tipPage.show(msg);
		}
		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.VISIBLE);
		}
	}

	// 显示正在登录提示界面
	private void showPrompt(String header, String comments) {
		// The prompt replaces every view in pageHolder without animation and leaves currentPage
		// unchanged.
		if (promptPage == null) {
			promptPage = new PromptPage(context);
			promptPage.confirmButton.setOnClickListener(new PromptClickListener(this));
		}
		promptPage.show(header, comments);
		pageHolder.removeAllViews();
		pageHolder.addView(promptPage.getView());
		pageHidden = false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	boolean handleLoginResult(int loginType, JSONObject result, Bundle bundleResult) {
		if (result == null && bundleResult == null) {
			return false;
		}
		if (result == null && bundleResult == null) {
			return false;
		}
		AuthSession user = null;
		if (loginType == 5) {
			user = AuthSession.fromBundle(bundleResult);
		} else {
			DebugUtil.debug("ssjjSdkLog", "validate values received");
			user = AuthSession.fromJson(result);
		}

		// Type 2 stores the session in the primary slot. Any other type stores it in the secondary
		// slot, adds it to the account list and sets the login-ever flag. tryAutoLogin reads the
		// primary slot first.
		if (loginType == 2) {
			userStore.setUser(null, UserStore.SLOT_SECONDARY);
			userStore.setUser(user, UserStore.SLOT_PRIMARY);
		} else {
			userStore.setUser(null, UserStore.SLOT_PRIMARY);
			userStore.setUser(user, UserStore.SLOT_SECONDARY);
			userStore.addAccount(user);
			saveLoginEver(context, true);
		}

		if (mode == FormPage.MODE_NAME_REG) {
			Analytics.logEvent(context, "reg_36", "reg_name_succeed", "");
		} else if (mode == FormPage.MODE_LOGIN) {
			Analytics.logEvent(context, "login_12", "login_succeed", "");
		} else if (mode == FormPage.MODE_GUEST_BIND) {
			Analytics.logEvent(context, "guest_06", "guest_plat_bind_succeed", "");
		}

		currentUser = user;

		// Only types 7, 8 and 5 record the username in AccountRecorder.
		if (loginType == 7 || loginType == 8 || loginType == 5) {
			AccountRecorder recorder = new AccountRecorder(context);
			recorder.record(user.username);
		}

		Bundle bundle = buildResultBundle(user);

		// "common" carries the session and device fields as one query string, built by
		// buildLoginParams.
		bundle.putString("common", buildLoginParams(currentUser, sdkConfig));
		pendingCallback = new LoginResultTask(this, bundle);
		// A non-type-2 result has just set the login-ever flag, so it always takes this branch.
		// Only a type-2 result on a device with no earlier stored success reaches the outer else.
		// When the result came from auto-login, an account page is shown (bind mode for guest
		// accounts) and the result waits in pendingCallback. Otherwise the listener gets the
		// Bundle and the dialog closes.
		if (isLoginEver(context)) {
			if (autoLoginInProgress) {
				if (user.isTmpAccount()) {
					showAccountPage(AccountPage.MODE_FB_BIND);
				} else {
					showAccountPage(AccountPage.MODE_FB_LOGIN);
				}
			} else {
				if (dialogListener != null) {
					dialogListener.onComplete(bundle);
				}
				dismissDialog();
			}
		} else {
			if (dialogListener != null) {
				dialogListener.onComplete(bundle);
			}
			dismissDialog();
		}
		// 登录成功后启动支付检测
		if (DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(context).platformId)) {
			com.welvaren.sdk.pay.channel.PayConfigManager.getInstance().startPolling(context);
		} else {
			com.welvaren.sdk.pay.ui.PayConfigManager.getInstance().start(context);
		}
		return true;
	}

	private boolean isChildAttached(View v) {
		// Compares by identity and checks only direct children of pageHolder; it returns false
		// when pageHolder is null.
		if (pageHolder != null) {
			for (int i = 0; i < pageHolder.getChildCount(); ++i) {
				if (v == pageHolder.getChildAt(i)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean goBack(boolean animated) {
		restoreCurrentPage();
		boolean goBack = false;
		// While a slide runs, the method returns true without moving, so callers treat the back
		// press as handled.
		if (animating) {
			goBack = true;
		} else {
			// Slides the current page out to the right and its previous page in from the left,
			// then makes the previous page current. The return value says whether a previous page
			// existed.
			LoginPage previousPage = currentPage == null ? null : currentPage.getPrevious();
			LoginPage curPage = currentPage;
			switchPageAnimated(curPage == null ? null : curPage.getView(), previousPage == null ? null : previousPage
					.getView(), true, animated);
			currentPage = previousPage;
			goBack = previousPage != null;
		}
		return goBack;
	}

	// 定义Bundle,用于返回登录结果
	private Bundle buildResultBundle(AuthSession user) {
		// Keys that callers read from the success Bundle; buildResultBundle adds nothing else.
		Bundle params = new Bundle();
		params.putString("suid", user.userId);
		params.putString("username", user.username);
		params.putString("timestamp", user.timestamp);
		params.putString("signStr", user.signStr);
		params.putString("suidSignStr", user.suidSignStr);
		params.putString("targetServerId", user.targetServerId);
		return params;
	}

	private void initDialog(Context context) {
		// Back presses go to keyListener. The back key can cancel the dialog but a touch outside
		// cannot, and window animations are turned off because pages slide on their own.
		dialog = DialogFactory.create(context);
		dialog.setOnKeyListener(keyListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.getWindow().setWindowAnimations(0);
	}

	void showPageDelayed(LoginPage page) {
		if (page != null) {
			// Shows the page 100 ms later on the UI thread through pageHolder, so pageHolder must
			// exist when this is called.
			pageHolder.postDelayed(new DelayedShowTask(this, page), 100);
		}
	}

	// 密码错误显示提示信息
	private void showPasswordErrorDialog(String title, String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String msg = LocalStrings.get("帳號或密碼輸入錯誤");
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(LocalStrings.get("找回密碼"), new PasswordErrorPositiveListener(this));
		builder.setNegativeButton(negativeText, new PasswordErrorNegativeListener(this));
		// The dialog cannot be cancelled, so the user must choose retrieve-password or the
		// negative button.
		builder.setCancelable(false);
		builder.show();
	}

	boolean isValidPassword(String password) {
		// Accepts lengths 6 to 32 inclusive: 5 characters fail, 6 pass, 33 fail. The password must
		// not be null.
		if (password.length() >= 6 && password.length() <= 32) {
			return true;
		} else {
			return false;
		}
	}

	// 初始化布局
	private void initLayout(Context context) {
		// Builds four layers: rootLayout holds contentContainer, which holds contentLayout, which
		// holds pageHolder with the overlay on top.
		rootLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.setLayoutParams(params);

		contentLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER;
		// 屏幕的宽度
		if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
			params2.width = ScreenUtil.toPixels(DialogSizes.LANDSCAPE_WIDTH);
			params2.height = ScreenUtil.toPixels(DialogSizes.LANDSCAPE_HEIGHT);
		} else {
			params2.width = ScreenUtil.toPixels(DialogSizes.PORTRAIT_WIDTH);
			params2.height = ScreenUtil.toPixels(DialogSizes.PORTRAIT_HEIGHT);
		}
		contentLayout.setLayoutParams(params2);
		// Must run after contentLayout exists; otherwise the line is created but never attached.
		showTopLine();

		overlayLayout = new FrameLayout(context);
		overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		pageHolder = new FrameLayout(context);
		pageHolder.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.addView(pageHolder);
		// The overlay is added after pageHolder so that tips and the loading view draw above the
		// pages.
		contentLayout.addView(overlayLayout);

		FrameLayout contentContainer = new FrameLayout(context);
		FrameLayout.LayoutParams c_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		c_params.gravity = Gravity.CENTER;
		// The container's width is always the larger screen dimension. A portrait screen of
		// 1080x1920 gets a container of 1920x1080.
		if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
			c_params.width = ScreenUtil.screenWidth;
			c_params.height = ScreenUtil.screenHeight;
		} else {
			c_params.width = ScreenUtil.screenHeight;
			c_params.height = ScreenUtil.screenWidth;
		}
		contentContainer.setLayoutParams(c_params);
		contentContainer.addView(contentLayout);

		rootLayout.addView(contentContainer);

		tipPage = new TipPage(this.context);
		overlayLayout.addView(tipPage.getView());

		loadingPage = new LoadingPage(this.context);
		overlayLayout.addView(loadingPage.getView());

		pageHolder.removeAllViews();
		// The overlay stays hidden until showTip makes it visible.
		overlayLayout.setVisibility(View.GONE);
	}

	void logMessage(String msg) {
		// Empty messages are skipped.
		if (StringUtil.isNotEmpty(msg)) {
			DebugLogger.log(context, msg);
		}
	}

	private int getLoginCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(userStatPrefs, Context.MODE_PRIVATE);
		return prefs.getInt(loginCountKey, 0);
	}

	private void startLogin(Context context, WelvarenDialogListener listener) {
		Tracker.track(WelvarenSDK.TAG_LOGIN);
		lastShowTime = System.currentTimeMillis();
		entryMode = 1;
		// Raises the stored count by one each time the dialog opens, for example from 3 to 4.
		saveLoginCount(context, getLoginCount(context) + 1);
		// Order matters: the old dialog is closed, reset wipes the cached views and the listener,
		// the new listener is set, init rebuilds, and auto-login runs only once the dialog is
		// showing.
		dismissDialog();
		reset();
		dialogListener = listener;
		init(context);
		showDialog();
		tryAutoLogin();
	}

	void removeAccount(String userName) {
		// Blank or null names are ignored. Slots are cleared on a case-insensitive username match
		// before the account is removed by name.
		if (userName != null && userName.trim().length() != 0 && userStore != null) {
			AuthSession user = userStore.getUser(UserStore.SLOT_PRIMARY);
			if (user != null && userName.equalsIgnoreCase(user.username)) {
				userStore.setUser(null, UserStore.SLOT_PRIMARY);
			}
			AuthSession user1 = userStore.getUser(UserStore.SLOT_SECONDARY);
			if (user1 != null && userName.equalsIgnoreCase(user1.username)) {
				userStore.setUser(null, UserStore.SLOT_SECONDARY);
			}
			userStore.removeAccountByName(userName);
		}
	}

	void showPasswordHint(String title) {
		Analytics.logEvent(context, "pwd_06", "pwd_open_hint", "");
		showPasswordErrorDialog(title, LocalStrings.get("再試一次"));
	}

	private boolean isLoginEver(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(userStatPrefs, Context.MODE_PRIVATE);
		return prefs.getBoolean(loginEverKey, false);
	}

	/**
	 * Dropping the dialog reference also switches off login's two-second guard, which applies only
	 * while a dialog exists.
	 */
	final void dismissDialog() {
		clearPages();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	private void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Clears views, pages, the listener and the account cache. The dialog, currentUser, userStore
	 * and sdkConfig are left for init or dismissDialog to handle.
	 */
	final void reset() {
		// 清理控件四层结构
		// rootLayout --> contentLayout -- > pageHolder/overlay
		if (pageHolder != null) {
			pageHolder.removeAllViews();
		}
		contentLayout = null;
		rootLayout = null;
		overlayLayout = null;
		pageHolder = null;
		currentPage = null;
		loginPage = null;
		nameRegPage = null;
		passwordPage = null;
		emailResetPage = null;
		accountPage = null;
		bindPage = null;
		promptPage = null;
		guestPage = null;
		guestBindPage = null;
		tipPage = null;
		loadingPage = null;
		topLine = null;
		dialogListener = null;
		pendingId = 0;
		accountList = null;
		accountListLoaded = false;
	}

	// 尝试自动登录
	private void tryAutoLogin() {
		// The primary slot wins over the secondary slot. Auto-login runs only when the stored
		// session has a non-empty auto-login string; otherwise the login page opens.
		AuthSession user = userStore.getUser(UserStore.SLOT_PRIMARY);
		if (user == null) {
			user = userStore.getUser(UserStore.SLOT_SECONDARY);
		}
		if (user != null && StringUtil.isNotEmpty(user.autoLoginStr)) {
			autoLogin(user, true);
		} else {
			Analytics.logEvent(context, "login_01", "login_show", "");
			showLoginPageWithHint();
		}
	}

	private void showTopLine() {
		// Built lazily: a white background with 5 dp rounded corners and a theme-coloured line at
		// the top whose height is radius/3, so a 15 px radius gives a 5 px line.
		if (topLine == null) {
			int radius = ScreenUtil.toPixels(5.0F);
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					Color.WHITE, Color.WHITE });
			drawable.setCornerRadius(radius);
			topLineDrawable = drawable;
			TopLineView line = new TopLineView(context);
			line.setRadius(radius);
			line.setColor(LoginColors.themeColor);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.height = radius / 3;
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			line.setLayoutParams(params);
			if (contentLayout != null) {
				contentLayout.addView(line);
			}
			topLine = line;
			topLine.setVisibility(View.GONE);
		}
		// The background and line are applied only when the line is hidden, so repeated calls from
		// showPage cost nothing.
		if (topLine.getVisibility() != View.VISIBLE) {
			if (contentLayout != null) {
				contentLayout.setBackgroundDrawable(topLineDrawable);
			}
			topLine.setVisibility(View.VISIBLE);
		}
	}

	private void hideTopLine() {
		// Removes the rounded background along with the line; the prompt page is shown without
		// both.
		if (topLine != null && topLine.getVisibility() != View.GONE) {
			contentLayout.setBackgroundDrawable(null);
			topLine.setVisibility(View.GONE);
		}
	}

	final void clearPrompt() {
		// Empties the prompt and every view in pageHolder without touching currentPage.
		pageHidden = true;
		if (promptPage != null) {
			promptPage.clear();
		}
		if (pageHolder != null) {
			pageHolder.removeAllViews();
		}
	}

	final void hideOverlay() {
		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.GONE);
		}
		if (tipPage != null) {
			tipPage.hide();
		}
	}

	final boolean isOverlayShowing() {
		return overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE;
	}

	private void clearPages() {
		if (pageHolder != null) {
			pageHolder.removeAllViews();
		}
	}

	// 返回上一界面
	final boolean goBackPage() {
		return goBack(true);
	}

	// 显示登录界面
	final void showLoginPage() {
		mode = FormPage.MODE_LOGIN;
		if (loginPage == null) {
			loginPage = new FormPage(context);
			loginPage.setClickListener(clickListener);
			loginPage.setPageListener(pageListener);
		}
		// Each opening clears the form. This variant turns auto-login off, while
		// showLoginPageWithHint turns it on.
		loginPage.reset();
		loginPage.setAutoLogin(false);
		showPage(loginPage);
	}

	// 登录界面显示提示信息
	final void showLoginPageWithHint() {
		mode = FormPage.MODE_LOGIN;
		if (loginPage == null) {
			loginPage = new FormPage(context);
			loginPage.setClickListener(clickListener);
			loginPage.setPageListener(pageListener);
			// The back button is set only when the page is first built.
			if (showSecondaryButton == true) {
				loginPage.backButton.setVisibility(View.VISIBLE);
			}
		}
		loginPage.reset();
		loginPage.setAutoLogin(true);
		showPage(loginPage);
	}

	// 显示注册界面
	final void showNameRegisterPage() {
		mode = FormPage.MODE_NAME_REG;
		Analytics.logEvent(context, "reg_28", "reg_show_name_reg", "");
		if (nameRegPage == null) {
			nameRegPage = new FormPage(context);
			nameRegPage.setClickListener(clickListener);
			nameRegPage.setPageListener(pageListener);
			nameRegPage.setMode(FormPage.MODE_NAME_REG);
			nameRegPage.backButton.setVisibility(View.VISIBLE);
		}
		showPage(nameRegPage);
	}

	final void showPasswordPage() {// 找回密码界面
		Analytics.logEvent(context, "pwd_01", "pwd_open_page", "");
		mode = FormPage.MODE_PASSWORD;
		if (passwordPage == null) {
			passwordPage = new FormPage(context);
			passwordPage.setClickListener(clickListener);// 设置点击事件
			passwordPage.setPageListener(pageListener);// 设置跳转界面事件
			passwordPage.setMode(FormPage.MODE_PASSWORD);
			passwordPage.backButton.setVisibility(View.VISIBLE);
		}
		// Prefills the password input from lastPassword each time the page is shown.
		passwordPage.passwordInput.input.setText(lastPassword);// 设置密码
		showPage(passwordPage);
	}

	// 邮箱重置界面
	final void showEmailResetPage() {
		mode = FormPage.MODE_EMAIL_RESET;
		if (emailResetPage == null) {
			emailResetPage = new FormPage(context);
			emailResetPage.setClickListener(clickListener);
			emailResetPage.setMode(FormPage.MODE_EMAIL_RESET);
			emailResetPage.setPageListener(pageListener);
			emailResetPage.backButton.setVisibility(View.VISIBLE);
		}
		// The message joins two localized strings.
		emailResetPage.messageView.setText(LocalStrings.get("信件已经寄至")
				+ LocalStrings.get("请登录email信箱，按照信件内的提示重置您的密码。"));
		showPage(emailResetPage);
	}

	// 游客登陆界面
	final void showGuestPage() {
		mode = FormPage.MODE_GUEST;
		if (guestPage == null) {
			guestPage = new FormPage(context);
			guestPage.setClickListener(clickListener);
			guestPage.setPageListener(pageListener);
			guestPage.setMode(FormPage.MODE_GUEST);
			// Guest login has no back button.
			guestPage.backButton.setVisibility(View.GONE);
		}
		showPage(guestPage);
	}

	// 进入游戏，数据组装
	protected String buildLoginParams(AuthSession user, DeviceInfo sdkConfig) {
		// The same value appears under several keys: server_id and serverId, game_id and
		// client_id, device_id and did. A null device model or OS release becomes an empty string.
		WelvarenParameters params = new WelvarenParameters();
		params.add("oauth_token", user.accessToken);
		params.add("suid", user.userId);
		params.add("game_id", sdkConfig.gameId);
		params.add("server_id", sdkConfig.serverId);
		params.add("serverId", sdkConfig.serverId);
		params.add("client_id", sdkConfig.gameId);
		params.add("channel_id", sdkConfig.channelName);
		params.add("device_id", sdkConfig.deviceUid);
		params.add("android_id", sdkConfig.androidId);
		params.add("advertising_id", sdkConfig.advertisingId);

		params.add("did", sdkConfig.deviceUid);
		params.add("appVersion", sdkConfig.appVersion);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("device", Build.MODEL == null ? "" : Build.MODEL);
		params.add("osVersion",
				Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		params.add("nm", sdkConfig.networkType);
		params.add("mno", sdkConfig.mobileOperator);
		params.add("areaId", sdkConfig.areaId);
		params.add("screen", sdkConfig.screenSize);
		params.add("os", "android");
		params.add("deviceType", "android");
		params.add("comeFrom", sdkConfig.comeFrom);
		String macAddress = CommonUtil.getMacAddress(context);
		params.add("mac", macAddress);

		return CommonUtil.buildQuery(params);
	}

	/**
	 * 登出
	 * 
	 * @param context
	 *            Activity的上下文
	 */
	public void logout(Activity context, WelvarenLogoutListener listener) {
		// Local data is cleared before the logout request runs.
		LogoutHelper.clear(context);
		LogoutHelper.logout(context, listener);
	}

	/**
	 * 登陆窗口弹出
	 * 
	 * 2秒之内登录框只能弹出一次。
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            登录回调
	 */
	public void login(Context context, WelvarenDialogListener listener) {
		// A call is ignored while a dialog exists and less than 2000 ms have passed since the last
		// startLogin; for example, a repeat call after 1500 ms only logs. After dismissDialog the
		// dialog field is null, so the next call goes through.
		if (dialog != null && System.currentTimeMillis() - lastShowTime < 2000) {
			Log.i("sdk", "请不要频繁调用登录接口");
		} else {
			startLogin(context, listener);
		}
	}

	/**
	 * 返回用户信息，未登录时，返回空
	 */
	public AuthSession getCurrentUser() {
		// Never returns null: without a login it returns a new empty AuthSession.
		return currentUser == null ? new AuthSession() : currentUser;
	}

	/**
	 * 游客账号绑定到4399平台界面入口
	 * 
	 * @param listener
	 *            登录回调
	 */
	public void bindGuestAccount(Context context, WelvarenDialogListener listener) {
		// Same rebuild order as startLogin, but the login count is not changed, auto-login is
		// skipped and the guest bind page opens.
		entryMode = 3;
		dismissDialog();
		reset();
		dialogListener = listener;
		init(context);
		showDialog();
		showGuestBindPage();
	}

	/**
	 * 打开登录界面
	 * 
	 * @param listener
	 *            登录回调
	 */
	public void registerAccount(Context context, WelvarenDialogListener listener) {
		// Same rebuild order, then opens the plain login page with auto-login off.
		entryMode = 2;
		dismissDialog();
		reset();
		dialogListener = listener;
		init(context);
		showDialog();
		showLoginPage();
	}

	/**
	 * 用户是否登录
	 */
	public boolean isLoggedIn() {
		return currentUser != null && currentUser.hasCredentials();
	}

	/**
	 * 清空用户信息
	 */
	public void clearCurrentUser() {
		// Storage is cleared only when a session with credentials exists: both slots are emptied
		// and that account leaves the list.
		accountListLoaded = false;
		if (isLoggedIn()) {
			if (userStore != null) {
				userStore.setUser(null, UserStore.SLOT_PRIMARY);
				userStore.setUser(null, UserStore.SLOT_SECONDARY);
				userStore.removeAccount(currentUser);
			}
			currentUser = null;
		}
	}

	public String getCookieHeader() {
		// Stays empty until init has set context. Afterwards the stored "language" preference
		// picks the first cookie value when it equals altPlatformCode, and the second value
		// otherwise.
		String cookie = "";
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					"language", Context.MODE_PRIVATE);
			String localeStr = preferences.getString("language", "");
			if (DeviceInfo.altPlatformCode.equals(localeStr)) {
				cookie = "spec_lang=th";
			} else {
				cookie = "spec_lang=en";
			}
		}
		return cookie;
	}
}
