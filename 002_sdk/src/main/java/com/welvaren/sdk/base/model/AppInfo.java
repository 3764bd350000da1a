/*
 * Keeps the DeviceInfo singleton fetched by load and copies its values into request parameters;
 * fillParams needs load to have run first, since info starts null.
 */
package com.welvaren.sdk.base.model;

import android.content.Context;

import com.welvaren.net.WelvarenParameters;

/**
 * 应用信息：取自 DeviceInfo 单例（gameId、serverId 等）
 */
public class AppInfo {
	DeviceInfo info;

	public void load(Context context) {
		info = DeviceInfo.getInstance(context);
	}

	public void fillParams(WelvarenParameters params) {
		info.fillParameters(params);
	}
}
