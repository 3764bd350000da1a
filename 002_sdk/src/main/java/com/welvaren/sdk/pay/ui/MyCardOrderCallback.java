/*
 * Handles the reply to MyCardPayManager.requestGameOrder, the first of MyCard's two steps. An
 * empty body or the manager's expired-token string fails the purchase. A JSON reply with code "0"
 * carries a content object whose trade_type is copied into the static MyCardPayManager.tradeType.
 * Type "1" saves the order id on the manager, checks the card number and password given at request
 * time, and calls payWithCard, whose reply MyCardPayCallback handles; type "2" opens the returned
 * web payment URL in a browser. Failure paths dismiss the progress dialog and call
 * onPurchaseFailure when a listener is set.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;
import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.OpenBrowserUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyCard 获取订单号
 */
class MyCardOrderCallback extends RequestCallBack {

    final MyCardPayManager owner;
    /**
     * The card credentials are held here until an order id exists, because payWithCard needs all
     * three values.
     */
    final String cardId;
    final String cardPassword;

    MyCardOrderCallback(MyCardPayManager owner, String cardId, String cardPassword) {
        this.owner = owner;
        this.cardId = cardId;
        this.cardPassword = cardPassword;
    }

    @Override
    public void onFailure(HttpException httpError, String msg) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT)
                .show();
        if (owner.listener != null) {
            owner.listener.onPurchaseFailure();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        if (result == null || "".equals(result)) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Toast.makeText(owner.context, LocalStrings.get("加载订单失败"), Toast.LENGTH_SHORT)
                    .show();
            if (owner.listener != null) {
                owner.listener.onPurchaseFailure();
            }
            return;
        }

        // The raw body is compared with expiredToken ("invalid_token") before parsing, since that
        // plain string would make the JSONObject constructor throw.
        if (result.equals(owner.expiredToken)) { // 登录验证过期，重新登录
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Toast.makeText(owner.context,
                    LocalStrings.get("验证已过期，请重新登录"), Toast.LENGTH_SHORT)
                    .show();
            if (owner.listener != null) {
                owner.listener.onPurchaseFailure();
            }
        } else {
            try {
                JSONObject mJsonObject = new JSONObject(result);
                final String code = mJsonObject.getString("code");
                // getString on an object-valued content returns its JSON text, so this emptiness
                // check passes for the object that is read next.
                if ("0".equals(code) && !"".equals(mJsonObject.getString("content"))) {

                    JSONObject obj = (JSONObject) mJsonObject.get("content");
                    // Stored in a static field, so the latest type is visible to every user of
                    // MyCardPayManager.
                    MyCardPayManager.tradeType = obj.getString("trade_type");
                    if (MyCardPayManager.tradeType.equals("1")) { //点卡充值
                        owner.cpOrderId = obj.getString("order_id");
                        Log.i("cpOrderId", owner.cpOrderId);

                        // The card fields are checked only after the order id arrives. These two
                        // branches dismiss the dialog and show a toast, but they do not notify the
                        // listener.
                        if ("".equals(cardId)) {
                            Toast.makeText(owner.context, LocalStrings.get("请输入卡号"), Toast.LENGTH_SHORT).show();
                            if (owner.progressDialog != null) {
                                owner.progressDialog.dismiss();
                            }
                        } else if("".equals(cardPassword)) {
                            Toast.makeText(owner.context, LocalStrings.get("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
                            if (owner.progressDialog != null) {
                                owner.progressDialog.dismiss();
                            }
                        } else {
                            // payWithCard opens no dialog of its own, so the card request runs
                            // with no progress dialog showing.
                            if (owner.progressDialog != null) {
                                owner.progressDialog.dismiss();
                            }
                            owner.payWithCard(owner.cpOrderId,cardId,cardPassword);
                        }
                    } else if(MyCardPayManager.tradeType.equals("2")){
                        if (owner.progressDialog != null) {
                            owner.progressDialog.dismiss();
                        }
                        owner.webPayUrl = obj.getString("ingame_type2_pay_url");
                        //此支付方式需调用打开网页接口处理
                        OpenBrowserUtils mOpenBrowserUtils = new OpenBrowserUtils(owner.context, owner.webPayUrl, null, null);
                        mOpenBrowserUtils.open("mycard_web", "MyCard");
                    }
                } else {
                    if (owner.progressDialog != null) {
                        owner.progressDialog.dismiss();
                    }
                    // Example: {"code":"2","content":"x"} is shown as "code=2 content=x" and
                    // reported as a failure.
                    String str = "code=" + mJsonObject.getString("code")
                            + " content=" + mJsonObject.getString("content");
                    Toast.makeText(owner.context, str, Toast.LENGTH_SHORT)
                            .show();
                    if (owner.listener != null) {
                        owner.listener.onPurchaseFailure();
                    }
                }
            } catch (JSONException e) {
                // Parse errors, including a missing order_id or trade_type, are logged as event
                // "0004" and reported as a failure.
                e.printStackTrace();
                Toast.makeText(owner.context, "Network connection failed, please try again later",
                        Toast.LENGTH_SHORT).show();
                Analytics.logEvent(owner.context, "0004",
                        "MyCard解析出错", "e:" + e.toString(), true);
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                if (owner.listener != null) {
                    owner.listener.onPurchaseFailure();
                }
            }
        }
    }

}
