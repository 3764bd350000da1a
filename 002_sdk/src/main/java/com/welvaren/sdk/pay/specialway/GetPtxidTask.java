/*
 * Fetches an order id from the server on a worker thread and starts the Easy2Pay purchase with it.
 * onPreExecute fills postParams with app info on the UI thread, doInBackground adds the user
 * token, client id, server, callback info and amount and sends a GET to get_order_info, and
 * onPostExecute passes the returned id to pay.e2p.purchase. It relies on pay.e2p, pay.handler and
 * pay.mClientId being set and on a logged-in user.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.ErrorLogger;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;

import org.json.JSONObject;

class GetPtxidTask extends AsyncTask<Void, Void, String> {
    /**
     * Filled in two stages: app info in onPreExecute, then the request fields in doInBackground.
     */
    WelvarenParameters postParams = new WelvarenParameters();
    Context ct;
    private WelvarenTradeInfo welvarenInfo;
    final SsjjXinmaThaiSsjjEasy2Pay pay;

    public GetPtxidTask(SsjjXinmaThaiSsjjEasy2Pay pay,Context context,WelvarenTradeInfo welvarenInfo) {
    	this.pay=pay;
        ct = context;
        this.welvarenInfo = welvarenInfo;
    }

    @Override
    protected String doInBackground(Void... params) {
        String ptxid = null;
        postParams.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        postParams.add("game_id", pay.mClientId);
        postParams.add("client_id", pay.mClientId);
        postParams.add("server_id", welvarenInfo.serverId);
        postParams.add("callback_info", welvarenInfo.callbackInfo);
        postParams.add("get_money", welvarenInfo.money);

        // Same endpoint as the HttpUtils request in SsjjXinmaThaiSsjjEasy2Pay.getPtxid.
        String url = ApiConfig.baseUrl + "/pay/easy2pay/get_order_info";
        try {
            String result = CommonUtil.requestJson(ct, url, "GET",
                    postParams, null);
            JSONObject orth = new JSONObject(result);
            // If either key is missing, nothing is shown and ptxid stays null, so no purchase
            // starts.
            if (orth.has("content") && orth.has("code")) {
                if ("0".equals(orth.getString("code"))) {
                    ptxid = orth.getString("content");
                } else {
                	// doInBackground runs off the UI thread, so the alert is posted through
                	// pay.handler rather than shown here.
                	pay.handler.post(new Runnable() {
                        public void run() {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    ct);
                            dialog.setCancelable(false);
                            dialog.setMessage(
                                    LocalStrings.get("获取数据失败，请重新获取！"))
                                    .setPositiveButton(
                                            LocalStrings.get("我知道了"), null)
                                    .show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any request or JSON failure is logged and swallowed, and the task then returns null.
            ErrorLogger.log((e));
        }

        // Null when the request failed, a key was missing or the code was not "0"; onPostExecute
        // then does nothing.
        return ptxid;
    }

    @Override
    protected void onPostExecute(String ptxid) {
        if (ptxid != null) {
        	// Runs on the UI thread after doInBackground and uses the amount from the same trade
        	// info that was sent to the server.
        	pay.e2p.purchase(ptxid,
                    LoginManager.getInstance().getCurrentUser().userId,
                    welvarenInfo.money);

        }
    }

    @Override
    protected void onPreExecute() {
    	// Runs before doInBackground, so the app info parameters are already in postParams when
    	// the request fields are added.
    	SsjjXinmaThaiSsjjEasy2Pay.getAppInfo(ct).fillParams(postParams);

    }
}
