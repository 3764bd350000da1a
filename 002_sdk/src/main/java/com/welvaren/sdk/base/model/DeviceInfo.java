/*
 * Gathers device, app, network and channel attributes into one shared instance and copies them
 * into outgoing request parameters. getInstance builds the instance once through loadDeviceInfo.
 * On later calls with a context, it refreshes only the network type and operator, and only when
 * more than 6000 ms have passed since the static lastRefreshTime. The channel comes from an APK
 * entry whose name starts with META-INF/channel, with application meta-data as the fallback. Both
 * fill methods send the same fields and add the data-log module's union parameters through the
 * stored context.
 */
package com.welvaren.sdk.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.LogUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.NetworkUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.welvaren.xutils.http.RequestParams;

public class DeviceInfo {

	public static String platformCode = "6";
	public static String altPlatformCode = "5";
	public static  int STATE_NONE = 0;
	public static  int STATE_ENABLED = 1;
	public static  int STATE_ALT = 2;
	//GAID
	public static String gaidPrefsName = "gaid_sdk";
	//渠道计费对应
	public static int FLAG_MATCHED = 0; // 通过
    /**
     * resolvePayFlag returns either FLAG_MATCHED (0) or this value (8) and nothing else.
     */
    public static int FLAG_DEFAULT = 8; // 默认无该渠道对应
	private static DeviceInfo instance = null;
	/**
	 * Static, so it is shared across instances; loadDeviceInfo and refreshNetworkInfo write it,
	 * and getInstance reads it to space out refreshes.
	 */
	private static long lastRefreshTime = 0;
	public String platformId = "6";
	public String deviceVendor = "";
	public String extraInfo = "";
	public String gameId = "";
	public String signKey = "";
	public String appVersion = "";
	public String networkType = "";
	public String mobileOperator = "";
	public String screenSize = "";
	public String deviceUid = "";
	public String deviceId = "";
	public String packageType = "";
	public String channelName = "";
	public String channelId = "";
	public String serverId = "0";
	public String areaId = "0";
	public String osName = "android";
	public String deviceType = "android";
	public String comeFrom = "0";
	public String displayMode = "mobile";
	public String responseType = "token";
	public String osVersion = "";
	public String deviceModel = "";
	public String mediaId = "";
	public String appName = "";
	public int screenWidth = 0;
	public int screenHeight = 0;
	public int defaultRegister = 0;
	public String androidId = "";
	public String advertisingId = "";
	/**
	 * Set only by the Context constructor; the no-argument constructor leaves it null, and both
	 * fill methods pass it to WelvarenDataLog.getInstance.
	 */
	private Context context;

	public DeviceInfo() {
	}

	public DeviceInfo(Context context) {
		this.context = context;
		loadDeviceInfo(context);
	}



	/**
	 * 判断渠道计费是否匹配
	 * @param payFlag 渠道计费标识
	 * @return FLAG_MATCHED-通过继续正常流程，FLAG_DEFAULT-无该渠道对应
	 */
	public static int resolvePayFlag(Context context,String payFlag) {
		// FLAG_DEFAULT survives only when a channel entry was parsed and none of its pay parts
		// equals payFlag.
		int result = FLAG_DEFAULT;
		try {
			// Each readChannelParts call rescans the APK. Example: for an entry
			// META-INF/channel_123_abc_1.2.3 the fourth underscore part is 1.2.3, split on dots
			// into 1, 2 and 3, so payFlag 2 gives FLAG_MATCHED and payFlag 4 keeps FLAG_DEFAULT.
			if (readChannelParts(context) != null) {
				//解析渠道文件名中的渠道计费对应
				String[] split = readChannelParts(context)[3].split("\\.");
				LogUtil.debug("test", "payFlag:" + readChannelParts(context)[3]);
				LogUtil.debug("test", "payFlag:" + split[0]);
				if (split != null) {
					for (int i = 0; i < split.length; i++) {
						if (payFlag.equals(split[i])) {
							result = FLAG_MATCHED;
						}
					}
				}
			} else {
				// No channel entry, or one with fewer than four underscore parts, makes
				// readChannelParts return null, so the pay flag counts as matched.
				result = FLAG_MATCHED;
			}
		} catch (Exception e) {
			LogUtil.debug("test", "e:" + e.getMessage());
			// Any failure, such as a null payFlag, also yields FLAG_MATCHED.
			result = FLAG_MATCHED;
		}
		return result;
	}

	/**
	 * The first call creates the instance. If that context is null, loadDeviceInfo does nothing,
	 * and later calls never reload those fields; they only refresh the network pair once a context
	 * is given.
	 */
	public static  DeviceInfo getInstance(Context context) {
		if(instance == null) {
			instance = new DeviceInfo(context);
		}

		if(context != null) {
			long now = System.currentTimeMillis();
			// Example: with lastRefreshTime at 10000 ms, a call at 16500 ms refreshes, while one
			// at 15000 ms keeps the cached network fields.
			if(now - lastRefreshTime > 6000) {
				instance.refreshNetworkInfo(context);
			}
		}

		return instance;
	}


	/**
	 * 获取应用名称
	 */
	public static String getAppName(Context ctx) {
		PackageManager packageManager = ctx.getPackageManager();
		String appName = "";
		try {
			// A missing package is only logged, leaving the name empty.
			PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appName;
	}


	/**
	 * 读取渠道的ID
	 */
	public static String[] readChannelParts(Context context) {
		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		String fileName = "";
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				fileName = entry.getName();
				// The first entry with this prefix wins. fileName is reset to "" after each
				// non-matching entry, so a scan that ends without a match leaves it empty.
				if (fileName.startsWith("META-INF/channel")) {
					LogUtil.debug("test", "ret:" + fileName);
					break;
				}
				fileName = "";
			}
		} catch (IOException ignored) {
			ignored.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (!"".equals(fileName)) {
			try {
		        // The debug reads of indexes 1 to 3 throw when there are fewer than four parts,
		        // and the catch turns that into null. So callers may index up to 3 on any non-null
		        // result.
		        String split[] = fileName.split("_");
		        LogUtil.debug("test","split[0]:" + split[0]);
		        LogUtil.debug("test","split[1]:" + split[1]);
                LogUtil.debug("test", "split[2]:" + split[2]);
                LogUtil.debug("test", "split[3]:" + split[3]);
		        return split;
		    } catch (Exception e) {
		        return null;
		    }
		}
		return null;
	}



	/**
	 * Adds the channel under both channel_id and channelId from channelId, and gameId under three
	 * keys. Then the data-log module appends its union parameters to the same object.
	 */
	public void fillParameters(WelvarenParameters params) {
		params.add("did", deviceUid);
		params.add("appVersion", appVersion);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("device", deviceModel);
		params.add("device_id", deviceId);
		params.add("channel_id", channelId);
		params.add("channelId", channelId);
		params.add("osVersion", osVersion);
		params.add("nm", networkType);
		params.add("mno", mobileOperator);
		params.add("server_id", serverId);
		params.add("areaId", areaId);
		params.add("screen", screenSize);
		params.add("os", osName);
		params.add("deviceType", deviceType);
		params.add("comeFrom", comeFrom);
		params.add("display", displayMode);
		params.add("packageType", packageType);
		params.add("client_id", gameId);
		params.add("game_id", gameId);
		params.add("gameId", gameId);
		params.add("response_type", responseType);
		params.add("mediaId", mediaId);
		params.add("game_user", "0");
		params.add("need_bind","0");
        params.add("redirect_uri", "https://api.sdkhost.example/service/user/callback");
        params.add("newInterface", "yes");
        params.add("android_id",androidId);
        params.add("advertising_id",advertisingId);
		WelvarenDataLog.getInstance(context, Welvaren.clientId).addUnionParameters(params);
	}

	/**
	 * Mirrors fillParameters as query parameters but takes the channel from channelName;
	 * loadDeviceInfo gives both the same value.
	 */
	public void fillHttpParams(RequestParams params) {
		params.addQueryStringParameter("did", deviceUid);
		params.addQueryStringParameter("appVersion", appVersion);
		params.addQueryStringParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.addQueryStringParameter("device", deviceModel);
		params.addQueryStringParameter("device_id", deviceId);
		params.addQueryStringParameter("channel_id", channelName);
		params.addQueryStringParameter("channelId", channelName);
		params.addQueryStringParameter("osVersion", osVersion);
		params.addQueryStringParameter("nm", networkType);
		params.addQueryStringParameter("mno", mobileOperator);
		params.addQueryStringParameter("server_id", serverId);
		params.addQueryStringParameter("areaId", areaId);
		params.addQueryStringParameter("screen", screenSize);
		params.addQueryStringParameter("os", osName);
		params.addQueryStringParameter("deviceType", deviceType);
		params.addQueryStringParameter("comeFrom", comeFrom);
		params.addQueryStringParameter("display", displayMode);
		params.addQueryStringParameter("packageType", packageType);
		params.addQueryStringParameter("client_id", gameId);
		params.addQueryStringParameter("game_id", gameId);
		params.addQueryStringParameter("gameId", gameId);
		params.addQueryStringParameter("response_type", responseType);
		params.addQueryStringParameter("mediaId", mediaId);
		params.addQueryStringParameter("game_user", "0");
		params.addQueryStringParameter("need_bind","0");
        params.addQueryStringParameter("redirect_uri", "https://api.sdkhost.example/service/user/callback");
        params.addQueryStringParameter("newInterface", "yes");
        params.addQueryStringParameter("android_id",androidId);
        params.addQueryStringParameter("advertising_id",advertisingId);
		// 取出统计模块的渠道参数一并提交
		WelvarenParameters parameters = new WelvarenParameters();
		WelvarenDataLog.getInstance(context, Welvaren.clientId).addUnionParameters(parameters);
		params.addQueryStringParameter("aid", parameters.getValue("aid"));
		params.addQueryStringParameter("oid", parameters.getValue("oid"));
		params.addQueryStringParameter("utm_term", parameters.getValue("utm_term"));
		params.addQueryStringParameter("utm_medium", parameters.getValue("utm_medium"));
		params.addQueryStringParameter("utm_content", parameters.getValue("utm_content"));
		params.addQueryStringParameter("utm_campaign", parameters.getValue("utm_campaign"));
		params.addQueryStringParameter("channel_id", parameters.getValue("channel_id"));
	}

	public void refreshNetworkInfo(Context context) {
		networkType = NetworkUtil.getNetworkType(context);
		mobileOperator = CommonUtil.getMobileOperator(context);
		// Updating the static timestamp makes getInstance skip refreshes for the next 6000 ms.
		lastRefreshTime = System.currentTimeMillis();	
	}
	
	public void loadDeviceInfo(Context context) {
		if(context != null) {
			Log.d("GameSDK", "load:context," + context);
			Log.d("GameSDK", "context.getResources()," + context.getResources());
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;

			// 读取应用版本号
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			networkType = NetworkUtil.getNetworkType(context);
			mobileOperator = CommonUtil.getMobileOperator(context);
			// For example, 1080 by 1920 pixels gives 1080*1920.
			screenSize = screenWidth + "*" + screenHeight;//屏幕分辨率


			TelephonyManager telephonyManager = null;
			String deviceId = null; // 获取设备唯一标识
			// Any exception, such as a SecurityException without phone-state permission or a null
			// service, is only logged and leaves deviceId null for the fixed fallback below.
			try {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (deviceId == null) {
				deviceId = "0000000000000";
			}

			// The same value fills both identifier fields, sent as did and device_id.
			deviceUid = deviceId;
			this.deviceId = deviceId;

			try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }catch (Exception e){
                e.printStackTrace();
            }


			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// Without application meta-data, packageType, channelId, channelName and
				// defaultRegister all keep their earlier values.
				if(appInfo.metaData != null) {

                    packageType = appInfo.metaData.getString("com.welvaren.packageType");
					if(packageType == null) {
						packageType = "";
					}
					// The APK channel entry takes priority: its second underscore part, such as
					// 123 in META-INF/channel_123_abc_1.2.3, becomes the channel.
					if (DeviceInfo.readChannelParts(context) != null) {
						channelId = DeviceInfo.readChannelParts(context)[1];
						channelName = channelId;
					} else {
						// Without a "com.welvaren.channelId" meta-data entry the channel stays "".
						channelId = appInfo.metaData.getString("com.welvaren.channelId", "");
						// Strips the prefix, so a meta-data value channel_42 becomes 42.
						channelId = channelId.replace("channel_", "");
						channelName = channelId;
					}
					// Bundle.getInt gives 0 when the key is absent.
					defaultRegister = appInfo.metaData.getInt("com.welvaren.default.register");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			deviceModel = Build.MODEL == null ? "" : Build.MODEL;
			osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;

			try {//"advertising_id"
                // Only an empty advertisingId is replaced. The value comes from the gaid_sdk
                // preferences file under a key of the same name, and is "" if nothing is stored.
                if("".equals(advertisingId)){
                    SharedPreferences prefs = context.getSharedPreferences(gaidPrefsName, Context.MODE_PRIVATE);
                    advertisingId = prefs.getString(gaidPrefsName, "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

			appName = getAppName(context);
			// Starts the 6000 ms window, so the getInstance call that created this instance does
			// not refresh again at once.
			lastRefreshTime = System.currentTimeMillis();

		}
	}

}
