package com.welvaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service ServiceProxy's intents name; nothing starts it.
 */
public class SdkService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null from onBind means no client can bind to this service.
		return null;
	}
}
