/*
 * Runs the Facebook SDK login with the public_profile read permission, then sends the resulting
 * access token to the platform's user/fb/login endpoint. In bind mode the request also carries the
 * current user's name and id with need_bind=1. Results reach the WelvarenDialogListener in one of
 * these ways: a session bundle on code "0", onError for any other code or an unparsable body,
 * onWelvarenException on HTTP failure, and onCancel or onError straight from Facebook.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook登录，或把游客帐号绑定到Facebook帐号
 */
public class FacebookLoginHelper {
	/**
	 * The Facebook SDK delivers login results to registered callbacks only when the activity's
	 * results are forwarded to this manager.
	 */
	public static CallbackManager callbackManager = CallbackManager.Factory.create();

	static void start(final LoginManager m, final boolean bind, final WelvarenDialogListener l) {
		com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				requestLogin(m, bind, result.getAccessToken(), l);
			}

			@Override
			public void onCancel() {
				l.onCancel();
			}

			@Override
			public void onError(FacebookException e) {
				l.onError(new DialogError(e.getMessage()));
			}
		});
		// m.context must be an Activity, or this cast throws ClassCastException.
		com.facebook.login.LoginManager.getInstance().logInWithReadPermissions((Activity) m.context, Arrays.asList("public_profile"));
	}

	// 用Facebook帐号登录平台
	private static void requestLogin(final LoginManager m, boolean bind, AccessToken token, final WelvarenDialogListener l) {
		RequestParams params = new RequestParams();
		m.sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("fb_uid", token.getUserId());
		params.addQueryStringParameter("fb_token", token.getToken());
		params.addQueryStringParameter("fb_app_id", token.getApplicationId());
		// In bind mode getCurrentUser must return a user, since its username and userId are read
		// directly.
		if (bind) {
			params.addQueryStringParameter("game_user", m.getCurrentUser().username);
			params.addQueryStringParameter("need_bind", "1");
			params.addQueryStringParameter("game_bind_suid", m.getCurrentUser().userId);
		}
		params.addHeader("Cookie", m.getCookieHeader());
		// The tip overlay shown here is hidden first thing in both HTTP callbacks.
		m.showTip(LocalStrings.get("登录中..."));
		new HttpUtils().send(HttpMethod.GET, ApiConfig.baseUrl + "user/fb/login", params, new LoginCallback() {
			@Override
			public void onSuccess(ResponseInfo res) {
				m.hideOverlay();
				String result = (String) res.result;
				try {
					JSONObject json = new JSONObject(result);
					if ("0".equals(json.optString("code"))) {
						l.onComplete(AuthSession.fromJson(json.getJSONObject("content")).toBundle());
					} else {
						l.onError(new DialogError(json.optString("msg")));
					}
				} catch (JSONException e) {
					// A body that isn't JSON is passed on as the error text itself.
					l.onError(new DialogError(result));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				m.hideOverlay();
				l.onWelvarenException(new WelvarenException(error));
			}
		});
	}
}
