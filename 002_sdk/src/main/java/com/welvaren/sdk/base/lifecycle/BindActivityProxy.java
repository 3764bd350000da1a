/*
 * Proxy for a bind-request screen that only logs creation and turns the returned result code into
 * a toast.
 */
package com.welvaren.sdk.base.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.LogUtil;

/**
 * Activity 代理类，提示绑定申请结果.
 */
public class BindActivityProxy extends ActivityProxy {

    public BindActivityProxy(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs the launching Intent only; nothing else is set up.
        LogUtil.log("sdk", "onCreate, getIntent() = " + getActivity().getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("sdk", "onActivityResult, " + requestCode + ", " + resultCode + ", " + data);
        String text = null;
        // RESULT_OK (-1) gives the sent message, codes 1, 2 and 3 the same failure message, and
        // any other code, such as RESULT_CANCELED (0), leaves text null and shows nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                text = LocalStrings.get("已发送绑定申请！");
                break;
            case 1:
                text = LocalStrings.get("发送绑定申请失败！");
                break;
            case 2:
                text = LocalStrings.get("发送绑定申请失败！");
                break;
            case 3:
                text = LocalStrings.get("发送绑定申请失败！");
                break;
        }
        if (text != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

}
