/*
 * Fetches the signed-in user's friend list from the Facebook Graph API, logging in first with
 * public_profile and user_friends when no access token exists. The raw reply goes to a
 * FBLeaderBoardsFriendsCallback, and a non-empty friend array is then passed to
 * FbInviteFriendsTask. Each friends request also fetches the user's token_for_business and reports
 * it to the game server. getPlatformUsers separately asks the server to map Facebook ids to
 * platform users and reports back through the callback from a worker thread. setActivity must come
 * first, because login, the package lookups and the invite task all read the activity, callback
 * and CallbackManager it stores.
 */
package com.welvaren.sdk.base.share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.net.HttpManager;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenError;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.User;
import com.welvaren.net.Utility;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook第三方
 * 
 */
public class FBLeaderBoardsFriends {
    public List idsToInvite = new ArrayList();

	public Activity activity;
	public FBLeaderBoardsFriendsCallback mFriendsCallback;


	public String id;
	public GraphRequest leaderBoardFriendsRequest;

	public JSONArray userinfo;

	public JSONArray dataArray = null;

	/**
	 * Created lazily by getInstance; the constructor is public, so other instances with their own
	 * activity and callback can still exist.
	 */
	public static FBLeaderBoardsFriends mleaderBoardFriends;
	public JSONArray mdataArray;

	public static synchronized FBLeaderBoardsFriends getInstance() {
		if (mleaderBoardFriends == null) {
			mleaderBoardFriends = new FBLeaderBoardsFriends();
		}
		return mleaderBoardFriends;
	}

	/**
	 * Sends a GET to map_to_plat_user on a new thread. The query carries the app id, the id list
	 * as passed, the app's versionName (empty if the package lookup fails), the SDK version, the
	 * client id, a millisecond timestamp and a signature. The signature hashes fbAppId, fbUids,
	 * client id, timestamp and client key joined with no separators, so the server must join them
	 * in that same order.
	 */
	final void getPlatformUsers(final String fbAppId, final String fbUids, final FBLeaderBoardsFriendsCallback callback) {
		String version = "";
		PackageManager manager = this.activity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		// One clock reading feeds both the signature and the query, so the two always agree.
		final String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = Utility.md5(fbAppId + fbUids + Welvaren.clientId + timestamp + Welvaren.clientKey);
		String getPlatformUsersUrl = ApiConfig.baseUrl + "user/fb/map_to_plat_user";
		WelvarenParameters params = new WelvarenParameters();
		params.add("fb_app_id", fbAppId);
		params.add("fb_uid_list", fbUids);
		params.add("appVersion", version);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("client_id", Welvaren.clientId);
		params.add("timestamp", timestamp);
		params.add("signature", signature);
		final String url = getPlatformUsersUrl + "?" + Utility.encodeUrl(params);
      
	    new Thread() {  
	            public void run() { 
	            	String getPlatformUsersResult = null;
	        		// Gives this worker its own looper, so the callbacks below run on this thread
	        		// rather than the main thread and can create handlers bound to it.
	        		Looper.prepare();
	    	        try {
	    	          getPlatformUsersResult = HttpManager.openUrl(url, "GET", null, null);
	    	        } catch (WelvarenException e) {
	    	        	e.printStackTrace();
	    	        	callback.onFacebookError(new WelvarenError(e));
	    	        	return;
	    	        }
			        if (getPlatformUsersResult == null) {
			        	callback.onFacebookError(new WelvarenError("WelvarenLoginError_EmptyResponse", "empty response from server"));
			         return;
			        }
			        
	    		    JSONObject json = null;
	    		    try {
	    		      json = Utility.parseJson(getPlatformUsersResult);
	    		    } catch (WelvarenError e) {
	    		    	callback.onFacebookError(e);
	    		    	return;
	    		    }
	    		    
	    		    String errorMsg = null;
	    		    // Any reply holding a msg key counts as a failure, whatever its value.
	    		    // getString throws when the key is absent, leaving errorMsg null, so only a
	    		    // reply without msg goes on to User parsing.
	    		    try {
	    		        errorMsg = json.getString("msg");
	    		    } catch (JSONException e) {
	    		    }
	    		    if (errorMsg != null) {
	    		    	callback.onFacebookError(new WelvarenError(errorMsg));
	    		    	return;
	    		    }

	    		    User user;
	    		    try {
	    		      user = new User(json);
	    		    } catch (JSONException e) {
	    		    	callback.onFacebookError(new WelvarenError(e));
	    		    	return;
	    		    }
	    		    
	    		    // The looper is quit first, so Looper.loop() runs what the callback posted
	    		    // to this thread and then returns.
	    		    callback.onFacebookMapToPlatformUser(user);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();
	}
	
	/**
	 * Reports a token_for_business without waiting on the outcome. It uses the same signing
	 * scheme, with businessToken added after fbUid. The server reply is ignored and failures are
	 * only printed.
	 */
	final void recordBusinessToken(final String fbAppId, final String fbUid, String businessToken) {
		String version = "";
		PackageManager manager = this.activity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		final String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = Utility.md5(fbAppId + fbUid + businessToken + Welvaren.clientId + timestamp + Welvaren.clientKey);
		String recordBusinessTokenUrl = ApiConfig.baseUrl + "user/fb/record_business_token";
		WelvarenParameters params = new WelvarenParameters();
		params.add("fb_app_id", fbAppId);
		params.add("fb_uid", fbUid);
		params.add("business_token", businessToken);
		params.add("appVersion", version);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("client_id", Welvaren.clientId);
		params.add("timestamp", timestamp);
		params.add("signature", signature);
		final String url = recordBusinessTokenUrl + "?" + Utility.encodeUrl(params);
      
	    new Thread() {  
	            public void run() { 
	        		Looper.prepare();
	    	        try {
	    	          HttpManager.openUrl(url, "GET", null, null);
	    	        } catch (WelvarenException e) {
	    	        	e.printStackTrace();
	    	        }
					// Quitting before loop() makes loop() return once queued messages are handled,
					// so the thread ends right after the request.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();
	}

	/**
	 * Requests token_for_business with userToken. On completion it takes the user and app ids from
	 * whatever token is current at that moment, and records the three values only if none is
	 * empty. A null reply, a missing field or no current token throws inside the try and is
	 * swallowed, so nothing is recorded.
	 */
	private void requestAndSendBusinessTokenSend(AccessToken userToken) {
		GraphRequest request = new GraphRequest(userToken, "me", null, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				final JSONObject object = response.getJSONObject();
				try {
					AccessToken currentToken = AccessToken.getCurrentAccessToken();
					final String userId = currentToken.getUserId();
					final String applicationId = currentToken.getApplicationId();
					final String business_token = object.getString("token_for_business");
					if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(business_token)) {
						recordBusinessToken(applicationId, userId, business_token);
					}
				} catch (Exception e) {
				}
			}
		});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "token_for_business");
		request.setParameters(parameters);
		request.executeAsync();
	}

    /**
     * With no token this returns silently and the callback is never called. Otherwise it starts
     * the business-token report and the friends request together; both are asynchronous, so either
     * can finish first.
     */
    final void sendRequest(final Activity activity, final FBLeaderBoardsFriendsCallback callback) {
        if(AccessToken.getCurrentAccessToken() == null){
            return;
        }

		final String applicationId = AccessToken.getCurrentAccessToken().getApplicationId();
		requestAndSendBusinessTokenSend(AccessToken.getCurrentAccessToken());
		/* make the API call */
		GraphRequest leaderBoardFriendsRequest = new GraphRequest(
				AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						final JSONObject object = response.getJSONObject();
						// The callback gets the reply first, even when it is null. A reply with no
						// data array, or an empty one, stops after that call.
						callback.onFacebookGetFriendsList(object);
						if (object == null) {
							return;
						}
						JSONArray items = null;
						try {
							items = object.getJSONArray("data");
						} catch (JSONException e) {
						}
						if ((items == null) || (items.length() < 1)) {
							return;
						}
						// The task receives the activity stored by setActivity, not this method's
						// activity argument.
						FbInviteFriendsTask task = new FbInviteFriendsTask(applicationId, FBLeaderBoardsFriends.this.activity);
						// From Honeycomb on, execute() runs AsyncTasks one at a time, so newer
						// levels pass the thread pool executor explicitly.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONArray[]{items});
							return;
						} else {
							task.execute(new JSONArray[]{items});
						}
					}
				});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "name,picture");
		leaderBoardFriendsRequest.setParameters(parameters);
		leaderBoardFriendsRequest.executeAsync();
	}

	ArrayList fbFriendList = new ArrayList();
    private CallbackManager callbackManager;

    public FBLeaderBoardsFriends() {
	}

	/**
	 * With no token, this registers a login callback and starts login. The friends request follows
	 * only if login succeeds and the host forwards its activity results to the stored
	 * CallbackManager. Cancel and error are ignored, so mFriendsCallback hears nothing then.
	 */
	public void getFriendsList() {
        if(AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    sendRequest(activity, mFriendsCallback);
                }
                @Override
                public void onCancel() {
                }
                @Override
                public void onError(FacebookException exception) {
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
        }else{
            sendRequest(activity, mFriendsCallback);
        }
	}
	
	public void setActivity(Activity activity, CallbackManager callbackManager, FBLeaderBoardsFriendsCallback callback) {
		this.activity = activity;
		this.mFriendsCallback = callback;
        this.callbackManager = callbackManager;
	}
}
