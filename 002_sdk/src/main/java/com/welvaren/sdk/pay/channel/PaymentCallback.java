package com.welvaren.sdk.pay.channel;

import android.widget.Toast;

import com.welvaren.sdk.ErrorLogger;

import org.json.JSONObject;

class PaymentCallback extends com.welvaren.xutils.d.a.d
{
	final PaymentManager owner;
	
	PaymentCallback(PaymentManager manager)
	{
		owner = manager;
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg)
	{
		//网络连接失败
		Toast.makeText(owner.context,msg, 0).show();
		if(owner.progressDialog!=null){
			owner.progressDialog.dismiss();
		}  
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response)
	{
		String code;
		String msg = "";
		String result =  (String) response.a;
		try{
			JSONObject resultJson = new JSONObject(result);
			code = resultJson.getString("code");
			
			if("0".equals(code)){ 
				msg = resultJson.getString("result");			
			}else{
				msg = resultJson.getString("result");
			}
			if(owner.progressDialog!=null){
				owner.progressDialog.dismiss();
			}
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
