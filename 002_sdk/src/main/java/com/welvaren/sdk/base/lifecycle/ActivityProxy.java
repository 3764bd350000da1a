/*
 * Base for classes that receive an Activity's lifecycle calls on its behalf: every hook is an
 * empty default that subclasses override, and the host Activity is kept for them. The static
 * helpers build Intents aimed at SdkActivity by class name and carry an action string for it.
 */
package com.welvaren.sdk.base.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 代理类.
 */
public abstract class ActivityProxy {

    private static final String TAG = ActivityProxy.class.getSimpleName();

    /**
     * Set once in the constructor; it is null if null is passed, and nothing here checks it.
     */
    private Activity activity = null;

    public ActivityProxy(Activity activity) {
        super();
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 开放生命周期中实现，用以内部代理类子类之间供外界调用.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * @see android.app.Activity#onRestart()
     */
    public void onRestart() {
    }

    /**
     * @see android.app.Activity#onStart()
     */
    public void onStart() {
    }

    /**
     * @see android.app.Activity#onResume()
     */
    public void onResume() {
    }

    /**
     * @see android.app.Activity#onPause()
     */
    public void onPause() {
    }

    /**
     * @see android.app.Activity#onStop()
     */
    public void onStop() {
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    public void onDestroy() {
    }

    /**
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    public boolean onBackPressed() {
        // The default reports the back press as not handled.
        return false;
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //======================================================================
    //== 提供静态方法供外部调用
    //======================================================================

    public static Intent createIntent(Context context, String action) {
        Intent i = new Intent();
        fillIntent(context, i, action);
        return i;
    }

    public static void fillIntent(Context context, Intent intent, String action) {
        // The target is named by string and resolved in the package of the given context, so a
        // wrong name fails only when the activity is started.
        intent.setClassName(context, "com.welvaren.sdk.SdkActivity");
        intent.putExtra("_ssjj_from_", "base");
        // The action goes in unchanged, even null or empty, unlike ServiceProxy which skips a
        // blank action.
        intent.putExtra("_ssjj_action_", action);
    }

    /**
     * 填充 Action 后启动 SdkActivity.
     */
    public static void openSdkActivity(Context context, Intent intent, String action) {
        // The caller's intent is changed in place; from a non-Activity context Android needs
        // FLAG_ACTIVITY_NEW_TASK on it before startActivity.
        fillIntent(context, intent, action);
        context.startActivity(intent);
    }

}
