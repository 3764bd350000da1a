package com.welvaren.sdk.pay.ui;

import android.util.Log;

/**
 * Results are only logged under the tag "mol_type"; nothing is retried or shown to the user.
 */
class MolReportCallback extends com.welvaren.xutils.d.a.d
{
	final MolReporter owner;

	MolReportCallback(MolReporter molReporter)
	{
		owner = molReporter;
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg)
	{
		Log.i("mol_type", msg);
	}
	
	@Override
	public void onSuccess(com.welvaren.xutils.d.i response)
	{	
		Log.i("mol_type", response.toString());

	}
	
}
