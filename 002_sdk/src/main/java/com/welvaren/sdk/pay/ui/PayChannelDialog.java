/*
 * Builds in code and shows a dialog that lets the player pick Google Pay or a third-party top-up.
 * show lays out a header with the game title, a prompt line and two side-by-side buttons, then
 * sets that layout as the window content of a new AlertDialog. Both buttons share one
 * PayChoiceClickListener. It tells them apart by comparing the clicked view with googlePayView and
 * thirdPartyView, calls the matching PayChoiceCallback method and dismisses the dialog. Those
 * fields and the listener are replaced on every show, so only the latest dialog's buttons are
 * recognized.
 */
package com.welvaren.sdk.pay.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.ui.ScreenUtil;

public class PayChannelDialog {

    /**
     * One shared instance, so the fields below describe the dialog shown last.
     */
    private static PayChannelDialog instance;

    public static PayChannelDialog getInstance() {
        if (instance == null) {
            instance = new PayChannelDialog();
        }
        return instance;
    }

    private Context context;
    /**
     * Read by PayChoiceClickListener to tell which button was pressed.
     */
    ImageView googlePayView;
    TextView thirdPartyView;
    PayChoiceCallback listener;
    AlertDialog dialog;

    /**
     * Built once with the instance and reused for both buttons of every dialog.
     */
    View.OnClickListener clickListener = new PayChoiceClickListener(this);

    public void show(Context context, PayChoiceCallback listener) {
        this.context = context;
        this.listener = listener;

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 400 dp wide, which leaves room for the two 180 dp buttons plus the 4 dp gap (364 dp).
        layout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(400), ViewGroup.LayoutParams.WRAP_CONTENT));

        int radius = ScreenUtil.dip2px(2);
        // The start and end colours are the same, so this is a solid white fill with 2 dp rounded
        // corners.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
        bgDrawable.setCornerRadius(radius);

        LinearLayout headerLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50));
        headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffe3ebed, 0xffe3ebed }));
        headerLayout.setLayoutParams(headParams);

        TextView headerTxt = new TextView(this.context);
        LinearLayout.LayoutParams headerTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50));
        headerTxtParams.leftMargin = ScreenUtil.dip2px(10);
        headerTxt.setLayoutParams(headerTxtParams);
        headerTxt.setGravity(Gravity.CENTER_VERTICAL);
        headerTxt.setTextSize(20);
        // The title depends on the device's platform id, not on the stored language that the pay
        // requests use.
        if (DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(context).platformId))
            headerTxt.setText("AcmeTH Game");
        else
            headerTxt.setText("AcmeEN Game");
        headerTxt.setTextColor(0xff137f94);

        headerLayout.addView(headerTxt);

        layout.setBackgroundDrawable(bgDrawable);
        layout.addView(headerLayout);

        LinearLayout tipLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(70));
        tipLayout.setLayoutParams(tipLayoutParams);
        layout.addView(tipLayout);

        TextView tipTxt = new TextView(this.context);
        LinearLayout.LayoutParams tipTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(70));
        tipTxtParams.leftMargin = ScreenUtil.dip2px(10);
        tipTxt.setLayoutParams(tipTxtParams);
        tipTxt.setTextSize(20);
        tipTxt.setGravity(Gravity.CENTER_VERTICAL);
        tipTxt.setText(LocalStrings.get("请选择充值方式"));
        tipTxt.setTextColor(Color.BLACK);
        tipLayout.addView(tipTxt);

        LinearLayout btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(btnLayout);

        // Image button whose whole look comes from the googlepay.png drawable loaded by
        // ScreenUtil.
        ImageView googlePayBtn = new ImageView(this.context);
        googlePayBtn.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(180), ScreenUtil.dip2px(50)));
        googlePayBtn.setBackgroundDrawable(ScreenUtil.loadDrawable("googlepay.png"));
        googlePayBtn.setOnClickListener(this.clickListener);
        this.googlePayView = googlePayBtn;
        btnLayout.addView(googlePayBtn);

        TextView thirdPartyBtn = new TextView(this.context);
        LinearLayout.LayoutParams thirdPartyBtnParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(180), ScreenUtil.dip2px(50));
        thirdPartyBtnParams.leftMargin = ScreenUtil.dip2px(4);
        thirdPartyBtn.setLayoutParams(thirdPartyBtnParams);
        thirdPartyBtn.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffe3ebed, 0xffe3ebed }));
        thirdPartyBtn.setGravity(Gravity.CENTER);
        thirdPartyBtn.setTextSize(20);
        thirdPartyBtn.setTextColor(Color.BLACK);
        thirdPartyBtn.setText(LocalStrings.get("第三方充值"));
        thirdPartyBtn.setOnClickListener(this.clickListener);
        this.thirdPartyView = thirdPartyBtn;
        btnLayout.addView(thirdPartyBtn);

        // create and show come before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        this.dialog = new AlertDialog.Builder(this.context).create();
        this.dialog.show();
        this.dialog.getWindow().setContentView(layout);
    }
}
