/*
 * Handles the server reply to MolEwPay's URL request. A JSON body with code "0" and a non-empty
 * result is taken as the payment URL: it is stored in MolEwPay.molPayUrl, reported, and opened in
 * a WebPayPage. Any other code, a parse error or an HTTP failure closes the progress dialog and
 * shows a toast.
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

class MolEwRequestCallback extends RequestCallBack{
	
	final MolEwPay payment;
	
	MolEwRequestCallback(MolEwPay payment){
		this.payment = payment;
	}
	@Override
	public void onSuccess(ResponseInfo response) {
		// The cast assumes the request delivered its body as a String.
		String str_messages = (String) response.result;
		JSONObject jsonObject;
		try {
			// Parsing, and every getString below, throws JSONException on a malformed body or a
			// missing key, which lands in the catch rather than the else branch. For example,
			// {"code":"0","result":""} takes the else branch and shows code=0 result=.
			jsonObject = new JSONObject(str_messages);
			Analytics.logEvent(payment.context, "0002", "mol_1请求成功", "result:"+jsonObject,true);
			// 获取地址成功则打开支付页面
			if("0".equals(jsonObject.getString("code"))&&!"".equals(jsonObject.getString("result"))){
				if (payment.progressDialog != null){
					payment.progressDialog.dismiss();
				}
				MolEwPay.molPayUrl = jsonObject.getString("result");
				Analytics.logEvent(payment.context, "0003", "mol_1跳转网址","mol_pay_url:"+MolEwPay.molPayUrl,true);
				MolReporter.getInstance().reportMol("Mol-EW", "geturl", MolEwPay.molPayUrl);
				new WebPayPage(payment.context,MolEwPay.molPayUrl,null,null).open("Mol-EW","MOLPoints Cash In Cyberspace");
			}else{
				if (payment.progressDialog != null) {
					payment.progressDialog.dismiss();
				} 
				String error = "code="+jsonObject.getString("code") +" result="+jsonObject.getString("result");
				Toast.makeText(payment.context, error,
						Toast.LENGTH_SHORT).show();
				MolReporter.getInstance().reportMol("Mol-PC", "geturl", error);
			}
		} catch (JSONException e) {
			// A malformed body is reported to the user as a network failure.
			e.printStackTrace();
			//网络连接失败，请稍候重试
			Toast.makeText(payment.context,
					 "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			Analytics.logEvent(payment.context, "0004", "mol_1解析出错", "e:"+e.toString(),true);
			if (payment.progressDialog != null) {
				payment.progressDialog.dismiss();
			}
			MolReporter.getInstance().reportMol("Mol-PC", "geturl", e.toString());
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// msg is whatever text the HTTP layer supplies and is shown as is.
		Toast.makeText(payment.context, msg, Toast.LENGTH_SHORT).show();
		if (payment.progressDialog != null) {
			payment.progressDialog.dismiss();
		}
		MolReporter.getInstance().reportMol("Mol-PC", "geturl", msg);
	}
}
