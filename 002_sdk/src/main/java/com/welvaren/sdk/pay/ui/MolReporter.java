/*
 * Sends mol events to the server through a lazily created shared instance. Each report is an
 * asynchronous GET to ApiConfig.molReportUrl carrying the SDK's common parameters, the current
 * user's token, the three given strings and a local timestamp; the reply goes to
 * MolReportCallback, which only logs it.
 */
package com.welvaren.sdk.pay.ui;

import android.text.format.Time;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * Reports a mol operation to the server
 *
 */
public class MolReporter
{	 
	private static MolReporter instance;

	public static MolReporter getInstance()
	{
		if(instance == null)
		{
			instance = new MolReporter();
		}
		return instance;
	}

	public MolReporter()
	{
	}
	
	/**
	 * Sends the mol type, operation and message together with the current time to the server
	 */
	public void reportMol(String molType, String molOperation, String molMessage)
	{
		String url = ApiConfig.molReportUrl;
		
		Time t = new Time();
		t.setToNow();
		
		// Time.month counts from zero, hence the +1; the fields are joined as decimal numbers with
		// no separators or padding.
		String molTime = t.year + "" + (t.month+1) + t.monthDay + t.hour + t.minute + t.second;
		
		RequestParams params = new RequestParams();
		// The common SDK parameters are added first; a logged-in user is required, since
		// getCurrentUser's accessToken is read next.
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("mol_type", molType);
		params.addQueryStringParameter("mol_operation", molOperation);
		params.addQueryStringParameter("mol_time", molTime);
		params.addQueryStringParameter("mol_message", molMessage);
		
		new HttpUtils().send(HttpMethod.GET, url, params, new MolReportCallback(this));
	}
}
