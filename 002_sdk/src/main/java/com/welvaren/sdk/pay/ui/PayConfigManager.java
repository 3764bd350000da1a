/*
 * Holds the payment channel settings and product lists fetched from the pay/util/config endpoint.
 * start schedules RefreshTask on a timer to call fetchConfig, and each reply goes to
 * ProductListCallback with this manager. parseExtraChannels fills the per-channel product arrays
 * from the "mol" section of a config and marks each channel visible through its static flag. The
 * flags and merchant strings are static and shared with every reader of the class, while the
 * product arrays live on the single instance.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkListener;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class PayConfigManager {

    private static PayConfigManager instance;

    public static PayConfigManager getInstance() {
        if (instance == null) {
            instance = new PayConfigManager();
        }
        return instance;
    }

    /**
     * Each flag holds a View visibility constant and starts as View.GONE; parseExtraChannels sets
     * a flag to 0, the value of View.VISIBLE, only once its product list is fully parsed.
     */
    public static int cardFlag = View.GONE;
    public static int truemoneyFlag = View.GONE;
    public static int dtacFlag = View.GONE;
    public static int zestFlag = View.GONE;
    public static int molCardFlag = View.GONE;
    public static int molCardEwFlag = View.GONE;
    public static int flagJ = View.GONE;
    public static int philippinesFlag = View.GONE;
    public static int thailandNewFlag = View.GONE;
    public static int call12Flag = View.GONE;
    public static int molPointFlag = View.GONE;
    public static int zestProductFlag = View.GONE;
    public static int truemoneyProductFlag = View.GONE;
    public static int dtacProductFlag = View.GONE;
    public static int indonesiaFlag = View.GONE;
    public static int payPalFlag = View.GONE;
    public static String platCurrency;
    public static String inAppProductName;
    public static String areaCode;
    /**
     * Set true as soon as a "molpoint" entry exists, even if parsing its products then fails.
     */
    public static boolean molPointEnabled = false;
    public static String thbMerchantId = "";
    public static String thbSecretKey = "";
    public static String myrMerchantId = "";
    public static String myrSecretKey = "";
    /**
     * For the channels parsed below, each array is sized to the server's list, and entries after a
     * failed item stay null.
     */
    ChannelInfo[] productGoogleWallet;
    ChannelInfo[] productMyCard;
    ChannelInfo[] productMolEWallet;
    ChannelInfo[] productEasy2payMyr;
    ChannelInfo[] productNewE2pPhp;
    ChannelInfo[] productMolPrepaidCard;
    ChannelInfo[] productNewE2pIdr;
    ChannelInfo[] productPaypal;
    ChannelInfo[] productEasy2payThb;
    ChannelInfo[] productNewE2pThb;
    ChannelInfo[] product12call;
    ChannelInfo[] productMolPoint;
    ChannelInfo[] productZest;
    ChannelInfo[] productTrueMoney;
    ChannelInfo[] productDtac;
    SdkListener listener = new ProductLoader(this);
    Context context;
    /**
     * Static so a later start can cancel the running timer; shared with RefreshTask.
     */
    static Timer refreshTimer = null;
    /**
     * Counts the remaining fetches; RefreshTask decrements it before each fetch and cancels the
     * timer at zero.
     */
    static int refreshCountdown = 3;

    void parseExtraChannels(JSONObject content) {
        // Nothing is parsed when DeviceInfo.resolvePayFlag reports 8 for "Mol-TH", and the flags
        // then keep their earlier values.
        if (8 != DeviceInfo.resolvePayFlag(this.context, "Mol-TH")) {
            if (content.has("mol")) {
                try {
                    // "mol" and its "sub_payment" are JSON text held in string fields, so each one
                    // is parsed again with new JSONObject.
                    JSONObject payment = new JSONObject(content.getString("mol"));
                    JSONObject subPayment = new JSONObject(payment.getString("sub_payment"));

                    if (subPayment.has("12call")) {
                        // Each channel has its own try, so a bad 12call list still lets molpoint,
                        // zest, truemoney and dtachappy be parsed.
                        try {
                            JSONObject call12Object = new JSONObject(subPayment.getString("12call"));
                            JSONArray product12CallList = call12Object.getJSONArray("product_list");
                            // Allocated before the loop; if a later entry throws, the array keeps
                            // the entries built so far and call12Flag stays unchanged.
                            this.product12call = new ChannelInfo[product12CallList.length()];
                            for (int i = 0; i < product12CallList.length(); i++) {
                                JSONObject product = product12CallList.getJSONObject(i);
                                if (i < 7) {
                                    String image = "thail_pay_image" + i + ".png";
                                }
                                String goldNum = product.getString("gold_num");
                                // Example: price "50" and gold_num "500" give "50 THB——500"
                                // followed by inAppProductName, and a subtitle of "500" plus
                                // inAppProductName.
                                String name = product.getString("price") + " THB——" + product.getString("gold_num") + inAppProductName;
                                // The image index follows the list position with no cap here, so
                                // position 9 asks for thail_pay_image9.png.
                                product12call[i] = new ChannelInfo("12call_" + i, "thail_pay_image" + i + ".png", name, goldNum + inAppProductName, goldNum);
                            }
                            call12Flag = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (subPayment.has("molpoint")) {
                        try {
                            molPointEnabled = true;
                            JSONObject molPointObject = new JSONObject(subPayment.getString("molpoint"));
                            JSONArray productList = molPointObject.getJSONArray("product_list");
                            this.productMolPoint = new ChannelInfo[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                if (i < 7) {
                                    String image = "thail_pay_image" + i + ".png";
                                }
                                String goldNum = product.getString("gold_num");
                                String name = product.getString("price") + " THB——" + product.getString("gold_num") + inAppProductName;
                                productMolPoint[i] = new ChannelInfo("12call_" + i, "thail_pay_image" + i + ".png", name, goldNum + inAppProductName, goldNum);
                            }
                            molPointFlag = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (subPayment.has("zest")) {
                        try {
                            JSONObject zestObject = new JSONObject(subPayment.getString("zest"));
                            JSONArray productList = zestObject.getJSONArray("product_list");
                            this.productZest = new ChannelInfo[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                if (i < 7) {
                                    String image = "thail_pay_image" + i + ".png";
                                }
                                String goldNum = product.getString("gold_num");
                                String name = product.getString("price") + " THB——" + product.getString("gold_num") + inAppProductName;
                                productZest[i] = new ChannelInfo("12call_" + i, "thail_pay_image" + i + ".png", name, goldNum + inAppProductName, goldNum);
                            }
                            zestProductFlag = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (subPayment.has("truemoney")) {
                        try {
                            JSONObject trueMoneyObject = new JSONObject(subPayment.getString("truemoney"));
                            JSONArray productList = trueMoneyObject.getJSONArray("product_list");
                            this.productTrueMoney = new ChannelInfo[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String image;
                                // Positions 0 to 6 get their own image, and every later position
                                // reuses thail_pay_image7.png, so position 9 shows image 7.
                                if (i < 7) {
                                    image = "thail_pay_image" + i + ".png";
                                } else {
                                    image = "thail_pay_image7.png";
                                }
                                String goldNum = product.getString("gold_num");
                                String name = product.getString("price") + " THB——" + product.getString("gold_num") + inAppProductName;
                                productTrueMoney[i] = new ChannelInfo("12call_" + i, image, name, goldNum + inAppProductName, goldNum);
                            }
                            truemoneyProductFlag = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (subPayment.has("dtachappy")) {
                        try {
                            JSONObject dtacPayObject = new JSONObject(subPayment.getString("dtachappy"));
                            JSONArray productList = dtacPayObject.getJSONArray("product_list");
                            this.productDtac = new ChannelInfo[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String image;
                                // Same image cap as truemoney: positions 7 and above all use
                                // thail_pay_image7.png.
                                if (i < 7) {
                                    image = "thail_pay_image" + i + ".png";
                                } else {
                                    image = "thail_pay_image7.png";
                                }
                                String goldNum = product.getString("gold_num");
                                String name = product.getString("price") + " THB——" + product.getString("gold_num") + inAppProductName;
                                productDtac[i] = new ChannelInfo("12call_" + i, image, name, goldNum + inAppProductName, goldNum);
                            }
                            dtacProductFlag = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks every element even after a match and returns true if any equals target. An empty
     * array gives false, and an element that throws is printed and skipped.
     */
    final boolean containsString(JSONArray jsonArray, String target) {
        boolean found = false;
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                jsonArray.getString(i);
                if (target.equals(jsonArray.getString(i))) {
                    found = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return found;
    }

    // Fetches the pay config right away and then every ten seconds, three times in all.
    public void start(Context context) {
        this.context = context;
        try {
            // Cancelling the old timer first keeps two RefreshTasks from running and sharing the
            // same countdown.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            // Reset before scheduling so that a restart gets the full run of fetches.
            refreshCountdown = 3;
            refreshTimer = new Timer();
            // Delay 0 makes the first fetch run at once on the timer's thread, with later ones
            // every 10000 ms.
            refreshTimer.schedule(new RefreshTask(this, context), 0L, 10000L);
        } catch (Exception e) {
            e.printStackTrace();
            // If the timer cannot be set up, one direct fetch still runs.
            fetchConfig(context);
        }
    }

    public void fetchConfig(Context context) {
        String url = ApiConfig.baseUrl + "pay/util/config";
        RequestParams params = new RequestParams();

        // Fills in the device config when login has not set it, so fillHttpParams below has an
        // object to call.
        if (LoginManager.getInstance().sdkConfig == null) {
            LoginManager.getInstance().sdkConfig = DeviceInfo.getInstance(context);
        }
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // Sends the login cookie, not the spec_lang cookie that the pay requests use.
        params.setHeader("Cookie", LoginManager.getInstance().getCookieHeader());

        // The 10000 passed to HttpUtils matches the 10 s refresh interval.
        new HttpUtils(10000).send(HttpMethod.GET, url, params, new ProductListCallback(this));
    }
}
