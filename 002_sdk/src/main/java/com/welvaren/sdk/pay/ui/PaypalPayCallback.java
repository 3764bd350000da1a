/*
 * Handles the server reply to a PayPal order request. On a transport failure it toasts the
 * message; on a reply whose code is "0" with a non-empty result it saves that result as the pay
 * URL and opens it in a WebDialog; any other reply is shown as a code and result toast. The
 * owner's progress dialog is dismissed on every path.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Toast;

import com.welvaren.sdk.base.ui.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class PaypalPayCallback extends RequestCallBack
{
	final PaypalPayment owner;

	PaypalPayCallback(PaypalPayment paypalPayment)
	{
		owner = paypalPayment;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
		if(owner.progressDialog != null)
		{
			owner.progressDialog.dismiss();			
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo response)
	{
		String json = (String)response.result;
		try
		{
			JSONObject obj = new JSONObject(json);
			// Both keys must exist: getString throws JSONException for a missing key, which lands
			// in the catch below. For example {"code":"0","result":""} fails the test and toasts
			// "code=0 result=".
			if("0".equals(obj.getString("code")) && !"".equals(obj.getString("result")))
			{
				// Success
				if(owner.progressDialog != null)
				{
					owner.progressDialog.dismiss();					
				}
				// The URL is kept in a static field of PaypalPayment as well as passed to the
				// dialog.
				PaypalPayment.payUrl = obj.getString("result");
				
				WebDialog ewb = new WebDialog(owner.context, PaypalPayment.payUrl, null, null);
				ewb.show("PayPal", "PayPal");
				
			}
			else
			{
				// Fail
				if(owner.progressDialog != null)
				{
					owner.progressDialog.dismiss();					
				}
				String msg = "code=" + obj.getString("code") + " " + "result=" + obj.getString("result");
				Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Malformed or incomplete JSON gets the same generic network message as a connection
			// problem.
			Toast.makeText(owner.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
			if(owner.progressDialog != null)
			{
				owner.progressDialog.dismiss();
			}
		}	
	}
	
}
