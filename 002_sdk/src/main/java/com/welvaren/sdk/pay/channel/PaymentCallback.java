/*
 * Handles the server reply to a card submission made by PaymentManager. Both outcomes dismiss the
 * progress dialog; a failure shows a toast, and a parsed reply is shown in a dialog through
 * ResultDialogRunner.
 */
package com.welvaren.sdk.pay.channel;

import android.widget.Toast;

import com.welvaren.sdk.ErrorLogger;

import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class PaymentCallback extends RequestCallBack
{
	final PaymentManager owner;
	
	PaymentCallback(PaymentManager manager)
	{
		owner = manager;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		//网络连接失败
		Toast.makeText(owner.context,msg, Toast.LENGTH_SHORT).show();
		if(owner.progressDialog!=null){
			owner.progressDialog.dismiss();
		}  
	}

	@Override
	public void onSuccess(ResponseInfo response)
	{
		String code;
		String msg = "";
		String result =  (String) response.result;
		try{
			JSONObject resultJson = new JSONObject(result);
			// The message shown comes from the "result" field whatever the code is. A missing
			// field or a non-JSON body goes to the catch, which logs the error and shows nothing.
			code = resultJson.getString("code");
			
			if("0".equals(code)){ 
				msg = resultJson.getString("result");			
			}else{
				msg = resultJson.getString("result");
			}
			if(owner.progressDialog!=null){
				owner.progressDialog.dismiss();
			}
			// Posting through the manager's Handler runs the dialog on the thread whose Looper
			// that Handler was created on.
			owner.handler.post(new ResultDialogRunner(this, msg));
		}catch(Exception e){
			if(owner.progressDialog!=null){
				owner.progressDialog.dismiss();
			}
			e.printStackTrace();
			ErrorLogger.logError(e);
		}
	}
}
