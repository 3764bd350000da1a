/*
 * Builds and controls the main payment dialog and chooses which channel buttons of its TopUpView
 * are shown. The constructor creates a non-cancelable dialog with dismiss and key listeners and
 * builds the PayDialogView with PayOptionClickHandler as its click listener. It then either
 * applies the country rules or hides every button, and finally sets the content view. The country
 * rules pick one of five button sets (Malaysia, Philippines, Indonesia, Thailand, other) from a
 * stored paycountry preference, the device's extraInfo code and the PayConfigManager flags, which
 * are passed straight to setVisibility. show stores the trade info and displays the dialog, and
 * any dismissal is passed on to the listener set through setOnDismissListener.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 支付主对话框
 */
public class PayDialog {
    String orderId = null;

    //国家名称
    String countryName = null;

    /**
     * Created once in the constructor; dismiss and show check it for null.
     */
    Dialog dialog = null;

    /**
     * Created at field initialisation, before the constructor body runs, so the handler receives
     * this PayDialog while its other fields are still unset.
     */
    private OnPaymentSelectedListener dialogListener = new PayOptionClickHandler(this);
    private DialogInterface.OnDismissListener dismissListener = null;

    /**
     * Package-visible and set by show; it stays null until the first show call.
     */
    WelvarenTradeInfo tradeInfo;

    Context context;

    /**
     * Its rootLayout becomes the dialog's content, and the buttons toggled below belong to it.
     */
    TopUpView dialogView;

    SsjjPurchaseCallBackListener purchaseListener;

    /**
     * createDialog must run before buildLayout, which sets the content view on the dialog that
     * createDialog makes.
     */
    public PayDialog(Context c, boolean useCountryRules, SsjjPurchaseCallBackListener listener) {
        context = c;
        this.purchaseListener = listener;
        ScreenUtil.init(c);
        createDialog(c);
        buildLayout(c, useCountryRules);
    }

    private void createDialog(Context c) {
        dialog = DialogFactory.create(c);
        // With the dialog non-cancelable, the back key and outside touches do not close it; it
        // closes only through dismiss().
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new PayDialogDismissListener(this));
        dialog.setOnKeyListener(new PayDialogKeyListener(this));
    }

    private void buildLayout(Context c, boolean useCountryRules) {
        // The view gets this PayDialog as its owner so that its setCancelable can resize this
        // dialog's window.
        dialogView = new PayDialogView(this, c);
        dialogView.setListener(dialogListener);

        if (useCountryRules) {
            applyCountryRules();
        } else {
            // Without country rules, all fifteen channel buttons are hidden.
            hideAllViews();
        }

        dialog.setContentView(dialogView.rootLayout);
    }

    private void hideAllViews() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(View.GONE);
        dialogView.molCardButton.setVisibility(View.GONE);
        dialogView.myCardButton.setVisibility(View.GONE);
        dialogView.malaysiaButton.setVisibility(View.GONE);
        dialogView.philippinesButton.setVisibility(View.GONE);
        dialogView.twelveCallButton.setVisibility(View.GONE);
        dialogView.dtacButton.setVisibility(View.GONE);
        dialogView.trueMoneyButton.setVisibility(View.GONE);
        dialogView.thMolCardButton.setVisibility(View.GONE);
        dialogView.zestCardButton.setVisibility(View.GONE);
        dialogView.thailandButton.setVisibility(View.GONE);
        dialogView.thailandNewButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(View.GONE);
        dialogView.payPalButton.setVisibility(View.GONE);
    }

    private void applyCountryRules() {
        SharedPreferences sp = context.getSharedPreferences("paycountry",
                Context.MODE_PRIVATE);
        // Defaults to "" when nothing was saved. The value is read each time a dialog is built, so
        // a country saved later affects only dialogs built afterwards.
        String paycountry = sp.getString("paycountry", "");

        //指定游戏只区分菲律宾与其他地区
        if ("YOUR_APP_ID".equals(DeviceInfo.getInstance(context).gameId)) {
            if ("".equals(paycountry)) {
                if ("ph".equals(DeviceInfo.getInstance(context).extraInfo)) { //設備信息得出 只有菲律宾
                    // Philippines is shown only when philippinesFlag is 0 (View.VISIBLE); any
                    // other value falls back to the other set.
                    if (PayConfigManager.philippinesFlag == 0) {
                        showCountry("Philippines");
                    } else {
                        showCountry("other");
                    }
                } else {
                    showCountry("other");
                }
            } else {
                // For this game, a stored value other than "Philippines" gives the other set.
                if ("Philippines".equals(paycountry)) { //國家得出 只有菲律宾
                    if (PayConfigManager.philippinesFlag == 0) {
                        showCountry("Philippines");
                    } else {
                        showCountry("other");
                    }
                } else {
                    showCountry("other");
                }
            }
        } else {
            // With no stored country, the two-letter extraInfo code selects the set, and each
            // country is guarded by its own flags.
            if ("".equals(paycountry)) {
                //无法获取國家信息，去平台返回的信息里提取簡碼
                if ("my".equals(DeviceInfo.getInstance(context).extraInfo)) {
                    //馬來西亞
                    if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                            || PayConfigManager.zestFlag == 0
                            || PayConfigManager.payPalFlag == 0
                            || PayConfigManager.truemoneyFlag == 0) {
                        showCountry("Malaysia");
                    } else {
                        // All five Malaysia flags are nonzero here, so showAllCountries cannot
                        // pick Malaysia. It can still show Indonesia, Philippines or Thailand,
                        // depending on indonesiaFlag, philippinesFlag and molPointEnabled.
                        showAllCountries();
                    }
                } else if ("ph".equals(DeviceInfo.getInstance(context).extraInfo)) {
                    //菲律宾
                    if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                            || PayConfigManager.zestFlag == 0
                            || PayConfigManager.payPalFlag == 0
                            || PayConfigManager.philippinesFlag == 0) {
                        showCountry("Philippines");
                    } else {
                        showAllCountries();
                    }
                } else if ("th".equals(DeviceInfo.getInstance(context).extraInfo)) {
                    //泰国
                    if (PayConfigManager.molPointEnabled) {
                        // Thailand is chosen from molPointEnabled alone, not from the integer
                        // flags.
                        showCountry("Thailand");
                    } else {
                        showAllCountries();
                    }
                } else if ("id".equals(DeviceInfo.getInstance(context).extraInfo)) {
                    //印尼
                    if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                            || PayConfigManager.zestFlag == 0
                            || PayConfigManager.payPalFlag == 0
                            || PayConfigManager.indonesiaFlag == 0) {
                        showCountry("Indonesia");
                    } else {
                        showAllCountries();
                    }
                } else {
                    // These flags are compared with View.GONE (8) rather than with nonzero, so a
                    // flag of View.INVISIBLE (4) leads to the other set. When all four are GONE,
                    // the first open country in the order Indonesia, Malaysia (by truemoneyFlag),
                    // Philippines, Thailand is shown. If none is open, no show method runs and the
                    // buttons keep the visibility the view gave them.
                    if (PayConfigManager.molCardEwFlag == View.GONE && PayConfigManager.molCardFlag == View.GONE
                            && PayConfigManager.zestFlag == View.GONE
                            && PayConfigManager.payPalFlag == View.GONE) {
                        if (PayConfigManager.indonesiaFlag == 0) {
                            showCountry("Indonesia"); //前四种都是不开放的
                        } else if (PayConfigManager.truemoneyFlag == 0) {
                            showCountry("Malaysia");
                        } else if (PayConfigManager.philippinesFlag == 0) {
                            showCountry("Philippines");
                        } else if (PayConfigManager.molPointEnabled) {
                            showCountry("Thailand");
                        }
                    } else {
                        // At least one of the four shared channel flags is not GONE, so the other
                        // set shows those shared channels.
                        showCountry("other");
                    }
                }
            } else {
                // A stored country is read here not from the preference but from the text of the
                // static CountrySelector.countryLabel, which must already be set, since getText is
                // called on it.
                if ("Malaysia".equals(CountrySelector.countryLabel.getText().toString())) {
                    //馬來西亞
                    showCountry("Malaysia");
                } else if ("Philippines"
                        .equals(CountrySelector.countryLabel.getText().toString())) {
                    //菲律宾
                    showCountry("Philippines");
                } else if ("Thailand"
                        .equals(CountrySelector.countryLabel.getText().toString())) {
                    //泰国
                    showCountry("Thailand");
                } else if ("Indonesia"
                        .equals(CountrySelector.countryLabel.getText().toString())) {
                    //印尼
                    showCountry("Indonesia");
                } else {
                    showCountry("other");
                }
            }
        }
    }


    /**
     * Any string other than the four country names, including "other", selects the other set.
     */
    private void showCountry(String countryEn) {
        if ("Malaysia".equals(countryEn)) {
            showMalaysia();
        } else if ("Philippines".equals(countryEn)) {
            showPhilippines();
        } else if ("Indonesia".equals(countryEn)) {
            showIndonesia();
        } else if ("Thailand".equals(countryEn)) {
            showThailand();
        } else {
            showOther();
        }
    }

    /**
     * Each show method sets all fifteen buttons, so the last one called fully decides what is
     * visible. Flags serve as visibility values: 0 is View.VISIBLE and 8 is View.GONE. Here
     * myCardButton follows zestFlag and malaysiaButton follows truemoneyFlag.
     */
    private void showMalaysia() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(0 + PayConfigManager.molCardEwFlag);
        dialogView.molCardButton.setVisibility(0 + PayConfigManager.molCardFlag);
        dialogView.myCardButton.setVisibility(0 + PayConfigManager.zestFlag);
        dialogView.malaysiaButton.setVisibility(0 + PayConfigManager.truemoneyFlag);
        dialogView.payPalButton.setVisibility(0 + PayConfigManager.payPalFlag);

        dialogView.philippinesButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(View.GONE);
        dialogView.thailandNewButton.setVisibility(View.GONE);
        //隐藏泰国的渠道
        dialogView.thailandButton.setVisibility(View.GONE);
        dialogView.twelveCallButton.setVisibility(View.GONE);
        dialogView.dtacButton.setVisibility(View.GONE);
        dialogView.trueMoneyButton.setVisibility(View.GONE);
        dialogView.thMolCardButton.setVisibility(View.GONE);
        dialogView.zestCardButton.setVisibility(View.GONE);
    }

    /**
     * Uses the same shared buttons as Malaysia, with philippinesButton in place of malaysiaButton.
     */
    private void showPhilippines() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(0 + PayConfigManager.molCardEwFlag);
        dialogView.molCardButton.setVisibility(0 + PayConfigManager.molCardFlag);
        dialogView.myCardButton.setVisibility(0 + PayConfigManager.zestFlag);
        dialogView.philippinesButton.setVisibility(0 + PayConfigManager.philippinesFlag);
        dialogView.payPalButton.setVisibility(0 + PayConfigManager.payPalFlag);

        dialogView.malaysiaButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(View.GONE);
        dialogView.thailandNewButton.setVisibility(View.GONE);

        //隐藏泰国的渠道
        dialogView.thailandButton.setVisibility(View.GONE);
        dialogView.twelveCallButton.setVisibility(View.GONE);
        dialogView.dtacButton.setVisibility(View.GONE);
        dialogView.trueMoneyButton.setVisibility(View.GONE);
        dialogView.thMolCardButton.setVisibility(View.GONE);
        dialogView.zestCardButton.setVisibility(View.GONE);
    }

    /**
     * Uses the same shared buttons as Malaysia, with indonesiaButton in place of malaysiaButton.
     */
    private void showIndonesia() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(0 + PayConfigManager.molCardEwFlag);
        dialogView.molCardButton.setVisibility(0 + PayConfigManager.molCardFlag);
        dialogView.myCardButton.setVisibility(0 + PayConfigManager.zestFlag);
        dialogView.payPalButton.setVisibility(0 + PayConfigManager.payPalFlag);

        dialogView.philippinesButton.setVisibility(View.GONE);
        dialogView.malaysiaButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(0 + PayConfigManager.indonesiaFlag);
        dialogView.thailandNewButton.setVisibility(View.GONE);

        //隐藏泰国的渠道
        dialogView.thailandButton.setVisibility(View.GONE);
        dialogView.twelveCallButton.setVisibility(View.GONE);
        dialogView.dtacButton.setVisibility(View.GONE);
        dialogView.trueMoneyButton.setVisibility(View.GONE);
        dialogView.thMolCardButton.setVisibility(View.GONE);
        dialogView.zestCardButton.setVisibility(View.GONE);
    }


    /**
     * Hides every non-Thai button and shows the seven Thai buttons by their own flags;
     * thailandButton follows dtacFlag, while dtacButton follows dtacProductFlag.
     */
    private void showThailand() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(View.GONE);
        dialogView.molCardButton.setVisibility(View.GONE);
        dialogView.myCardButton.setVisibility(View.GONE);

        dialogView.philippinesButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(View.GONE);
        dialogView.malaysiaButton.setVisibility(View.GONE);
        dialogView.payPalButton.setVisibility(View.GONE);

        //充值渠道内容显示
        dialogView.thailandNewButton.setVisibility(0 + PayConfigManager.thailandNewFlag);
        dialogView.thailandButton.setVisibility(0 + PayConfigManager.dtacFlag);
        dialogView.twelveCallButton.setVisibility(0 + PayConfigManager.call12Flag);
        dialogView.trueMoneyButton.setVisibility(0 + PayConfigManager.truemoneyProductFlag);
        dialogView.dtacButton.setVisibility(0 + PayConfigManager.dtacProductFlag);
        dialogView.thMolCardButton.setVisibility(0 + PayConfigManager.molPointFlag);
        dialogView.zestCardButton.setVisibility(0 + PayConfigManager.zestProductFlag);
    }

    /**
     * Only molCardEwButton, molCardButton, myCardButton and payPalButton can appear; googleButton
     * is GONE in every show method.
     */
    private void showOther() {
        dialogView.googleButton.setVisibility(View.GONE);
        dialogView.molCardEwButton.setVisibility(0 + PayConfigManager.molCardEwFlag);
        dialogView.molCardButton.setVisibility(0 + PayConfigManager.molCardFlag);
        dialogView.myCardButton.setVisibility(0 + PayConfigManager.zestFlag);
        dialogView.payPalButton.setVisibility(0 + PayConfigManager.payPalFlag);

        dialogView.malaysiaButton.setVisibility(View.GONE);
        dialogView.philippinesButton.setVisibility(View.GONE);
        dialogView.thailandNewButton.setVisibility(View.GONE);
        dialogView.indonesiaButton.setVisibility(View.GONE);
        //隐藏泰国的渠道
        dialogView.thailandButton.setVisibility(View.GONE);
        dialogView.twelveCallButton.setVisibility(View.GONE);
        dialogView.dtacButton.setVisibility(View.GONE);
        dialogView.trueMoneyButton.setVisibility(View.GONE);
        dialogView.thMolCardButton.setVisibility(View.GONE);
        dialogView.zestCardButton.setVisibility(View.GONE);
    }


    /**
     * The four checks are independent ifs, and each show method rewrites all fifteen buttons, so
     * the last matching check wins. Example: with molCardFlag 0 and molPointEnabled true,
     * Malaysia, Indonesia and Philippines run in turn, then Thailand, leaving only the Thai set.
     * If no check matches, visibility is left unchanged.
     */
    private void showAllCountries() {
        if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                || PayConfigManager.zestFlag == 0
                || PayConfigManager.payPalFlag == 0
                || PayConfigManager.truemoneyFlag == 0) {
            //馬來西亞
            showMalaysia();
        }
        if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                || PayConfigManager.zestFlag == 0
                || PayConfigManager.payPalFlag == 0
                || PayConfigManager.indonesiaFlag == 0) {
            //印尼
            showIndonesia();
        }
        if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0
                || PayConfigManager.zestFlag == 0
                || PayConfigManager.payPalFlag == 0
                || PayConfigManager.philippinesFlag == 0) {
            //菲律宾
            showPhilippines();
        }
        if (PayConfigManager.molPointEnabled) {
            //泰国
            showThailand();
        }
    }

    /**
     * Calls the external listener with a null DialogInterface, so that listener must not rely on
     * its argument.
     */
    final void notifyDismissed() {
        if (dismissListener != null)
            dismissListener.onDismiss(null);
    }

    public void dismiss() {
        // Dismissing fires PayDialogDismissListener, which in turn calls notifyDismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(WelvarenTradeInfo info) {
        // The trade info is replaced on every show call, before the dialog is displayed.
        tradeInfo = info;
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
