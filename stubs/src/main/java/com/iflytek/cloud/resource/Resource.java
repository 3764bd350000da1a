// Stand-in for the iFlytek speech SDK's resource settings: the UI language is only logged.
package com.iflytek.cloud.resource;

import android.util.Log;

import java.util.Locale;

public class Resource {

	public static void setUILanguage(Locale locale) {
		Log.i("IatDemo", "setUILanguage " + locale);
	}
}
