/*
 * Receives the outcome of a mol report request and only logs it under the tag "mol_type": the
 * failure message, or the response's string form.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class MolReportCallback extends RequestCallBack
{
	final MolReporter owner;

	MolReportCallback(MolReporter molReporter)
	{
		owner = molReporter;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		Log.i("mol_type", msg);
	}
	
	@Override
	public void onSuccess(ResponseInfo response)
	{	
		Log.i("mol_type", response.toString());

	}
	
}
