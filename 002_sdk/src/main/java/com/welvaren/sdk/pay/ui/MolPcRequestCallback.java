/*
 * Handles the reply to MolPcPay's URL request. When the JSON code is "0" and result is non-empty,
 * result is kept in MolPcPay.molPayUrl, logged, reported and opened in a WebPayPage with the
 * direct top-up title. Otherwise the progress dialog is dismissed, a toast shows the error and the
 * error goes to MolReporter.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.ui.WebPayPage;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MolPcRequestCallback extends RequestCallBack{
	
	final MolPcPay payment;
	
	MolPcRequestCallback(MolPcPay payment){
		this.payment=payment;
	}
	
	@Override
	public void onSuccess(ResponseInfo response) {
		String str_messages = (String) response.result;
        JSONObject jsonObject;
        try {
        	// For example, {"code":"1","result":"x"} takes the else branch and shows code=1
        	// result=x, while a body without a result key throws and goes to the catch.
        	jsonObject = new JSONObject(str_messages);
        	Analytics.logEvent(payment.context, "0002", "mol_3请求成功", "result:"+jsonObject, true);
        	// 获取地址成功则打开支付页面
	        if("0".equals(jsonObject.getString("code"))&&!"".equals(jsonObject.getString("result"))){
				// The dialog is dismissed on every path, including success, before the page opens.
				if (payment.progressDialog != null){
					payment.progressDialog.dismiss();
				}
				
				MolPcPay.molPayUrl = jsonObject.getString("result");
				Analytics.logEvent(payment.context, "0003", "mol_3跳转网址", "mol_pay_url:"+MolPcPay.molPayUrl,true);
				MolReporter.getInstance().reportMol("Mol-PC", "geturl",MolPcPay.molPayUrl);
				new WebPayPage(payment.context,MolPcPay.molPayUrl,null,null).open("Mol-PC","MOLPoints Direct Top Up");
			}else{
				if (payment.progressDialog != null) {
					payment.progressDialog.dismiss();
				}
				String error = "code="+jsonObject.getString("code") +" result="+jsonObject.getString("result");
				Toast.makeText(payment.context, error,
						Toast.LENGTH_SHORT).show();
				MolReporter.getInstance().reportMol("Mol-PC", "geturl",error);
			}
        } catch (JSONException e) {
			// Parse errors are shown to the user as a network failure and logged as event 0004.
			e.printStackTrace();
			//网络连接失败，请稍候重试
			Toast.makeText(payment.context,
					"Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			Analytics.logEvent(payment.context, "0004", "mol_3解析出错", "e:"+e.toString(), true);
			if (payment.progressDialog != null) {
				payment.progressDialog.dismiss();
			}
			MolReporter.getInstance().reportMol("Mol-PC", "geturl",e.toString());
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(payment.context, msg, Toast.LENGTH_SHORT).show();
		if (payment.progressDialog != null) {
			payment.progressDialog.dismiss();
		}
		MolReporter.getInstance().reportMol("Mol-PC", "geturl",msg);
	}
}
