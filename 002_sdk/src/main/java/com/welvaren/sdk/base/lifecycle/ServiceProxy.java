/*
 * Base for classes that receive a Service's lifecycle calls, with empty or neutral defaults for
 * each hook. The static helpers build an explicit Intent to SdkService in a chosen package, tagged
 * with the sender's package, the SDK version and an optional action, and use it to start or stop
 * that service.
 */
package com.welvaren.sdk.base.lifecycle;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;

/**
 * Service 代理类.
 */
public abstract class ServiceProxy {

    private static final String TAG = ActivityProxy.class.getSimpleName();

    private Service service = null;

    public ServiceProxy(Service service) {
        super();
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    //===========================================================
    //== 生命周期覆盖方法
    //===========================================================

    /**
     * @see android.app.Service#onCreate()
     */
    public void onCreate() {
    }

    /**
     * @see android.app.Service#onDestroy()
     */
    public void onDestroy() {
    }

    /**
     * @see android.app.Service#onConfigurationChanged(android.content.res.Configuration)
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * @see android.app.Service#onBind(android.content.Intent)
     */
    public IBinder onBind(Intent intent) {
        // A null binder means binding is not supported unless a subclass overrides this.
        return null;
    }

    /**
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again after all had
        // unbound.
        return false;
    }

    /**
     * @see android.app.Service#onRebind(android.content.Intent)
     */
    public void onRebind(Intent intent) {
    }

    /**
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    public void onStart(Intent intent, int startId) {
    }

    /**
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns Service.START_STICKY_COMPATIBILITY, so a subclass that does not
        // override this gets that restart behaviour.
        return Service.START_STICKY_COMPATIBILITY;
    }

    //===========================================================
    //== 生成特定 SdkService Intent 方法
    //===========================================================

    /**
     * 生成 SdkService serviceIntent 按照约定包名字段——默认当前应用包名.
     */
    public static Intent newServiceIntent(Context context, String action) {
        String packageName = context.getPackageName();
        return newServiceIntent(context, packageName, action);
    }

    /**
     * 生成 SdkService serviceIntent 按照约定添加相关字段.
     *
     * @param packageName 应用包名
     * @param action      按约定字段用户区分命令操作
     */
    public static Intent newServiceIntent(Context context, String packageName, String action) {
        Intent serviceIntent = new Intent();
        // The component is resolved in packageName, so another package's SdkService can be
        // targeted as long as it uses the same class name.
        serviceIntent.setClassName(packageName, SdkService.class.getName());
        // Extras content
        serviceIntent.putExtra("_ssjj_from_", "base");
        // The sender's own package is always recorded, even when the target package differs.
        serviceIntent.putExtra("_ssjj_from_package_", context.getPackageName());
        serviceIntent.putExtra("_ssjj_version_", WelvarenSDK.SDK_VERSION);
        // Null, empty or whitespace-only actions are left out; "  " trims to length 0 and adds no
        // action extra.
        if (action != null && action.trim().length() > 0) {
            serviceIntent.putExtra("_ssjj_action_", action);
        }
        // 返回
        return serviceIntent;
    }

    /**
     * 启动 SdkService 可携带 action 执行操作.
     */
    public static void startServiceIntent(Context context, String action) {
        // Always targets the current app's package through the one-package overload.
        Intent serviceIntent = newServiceIntent(context, action);
        context.startService(serviceIntent);
    }

    /**
     * 停止 SdkService.
     */
    public static void stopServiceIntent(Context context) {
        // The stop action is put in the extras, but stopService matches the service by its
        // component, so the extras do not decide which service stops.
        Intent serviceIntent = newServiceIntent(context, "stop");
        context.stopService(serviceIntent);
    }

}
