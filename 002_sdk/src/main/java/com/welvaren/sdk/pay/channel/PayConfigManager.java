/*
 * Holds payment-channel settings that other classes read statically, chiefly the visibility flags
 * PurchaseDialog applies to its channel buttons. It also starts the requests that fetch them from
 * pay/util/config. startPolling runs a CountdownTask at once and then every ten seconds on one
 * shared Timer. requestConfig sends a single GET whose reply goes to ProductListCallback.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkListener;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.Timer;

/**
 * 用于动态配置支付通道的管理类
 *
 */
public class PayConfigManager {
	private static PayConfigManager instance;
	public static PayConfigManager getInstance() {
		if (instance == null) {
			instance = new PayConfigManager();
		}

		return instance;
	}


	/**
	 * Every row starts as View.GONE, so each configurable channel button stays hidden until these
	 * values change.
	 */
	public static int visibilityRowA = View.GONE;
	public static int visibilityRowB = View.GONE;
	public static int visibilityRowC = View.GONE;
	public static int visibilityRowD = View.GONE;
	public static int visibilityRowE = View.GONE;
	public static int visibilityRowF = View.GONE;
	public static int visibilityRowG = View.GONE;
	public static int visibilityRowH = View.GONE;
	public static int visibilityRowI = View.GONE;
	public static int visibilityDefault = View.GONE;

	public static String merchantId = "";
	public static String secretKey = "";
	public static String gameCode;
	public static String orderCode;
	public static String channelCode;

	Context context;
	SdkListener listener = new LoginTaskStarter(this);

	/**
	 * Cancels any earlier timer first; the timer is static, so only one polling timer exists even
	 * across instances. It also resets retryCount to 3. If setup throws, one direct requestConfig
	 * is made instead.
	 */
	public void startPolling(Context context) {
		this.context = context;
		try {
			if (configTimer != null) {
				configTimer.cancel();
				configTimer = null;
			}

			retryCount = 3;
			configTimer = new Timer();
			configTimer.schedule(new CountdownTask(this, context), 0, 10*1000);
		} catch (Exception e) {
			e.printStackTrace();
			this.requestConfig(context);
		}
	}

	static Timer configTimer = null;// 配置请求定时器

	/**
	 * 重试次数，默认3次
	 */
	static int retryCount = 3;

	/**
	 * 读取支付配置
	 */
	public void requestConfig(final Context context) {
		// sdkConfig is filled in if missing. getCurrentUser() must return a logged-in session,
		// because its accessToken is read with no null check.
		String getWalletConfigUrl = ApiConfig.baseUrl + "pay/util/config";
		RequestParams params = new RequestParams();
		if (LoginManager.getInstance().sdkConfig == null) {
			LoginManager.getInstance().sdkConfig = DeviceInfo
					.getInstance(context);
		}
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance()
				.getCurrentUser().accessToken);

		HttpUtils client = new HttpUtils(10000);
		client.send(HttpMethod.GET, getWalletConfigUrl, params, new ProductListCallback(this, context));
	}

	ChannelInfo[] rightChannels;
	ChannelInfo[] centerChannels;
	ChannelInfo[] leftChannels;
	ChannelInfo[] extraChannels;
	ChannelInfo[] topChannels;
	ChannelInfo[] bottomChannels;
	ChannelInfo[] headerChannels;
	ChannelInfo[] footerChannels;
	ChannelInfo[] buttonChannels;

}
