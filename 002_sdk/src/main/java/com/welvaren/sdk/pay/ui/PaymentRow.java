/*
 * Builds one amount row for the top-up page: a framed red label on the left and an orange pay
 * button on the right, sharing the width by weight. The constructor stores the code, texts and
 * amount in public fields and builds the layout at once, leaving the finished row in rowLayout and
 * its button in button. The button's clicks go to the owning page's click listener.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

class PaymentRow
{
	private Context context;
	/**
	 * Holds the code argument passed to the constructor.
	 */
	public String sku;
	public String text;
	public String buttonText;
	public LinearLayout rowLayout;
	public Button button;
	/**
	 * Holds the detail argument as given.
	 */
	public String money;
	
	final TopUpView owner;
	public PaymentRow(TopUpView paymentPage, Context context, String code, String iconFileName, String text, String buttonText, String detail)
	{
		this.owner = paymentPage;
		this.context = context;
		this.sku = code;
		this. text = text;
		this.buttonText = buttonText;
		this.money = detail;
		
		// The layout is built before the constructor returns, so rowLayout and button are set as
		// soon as an instance exists.
		this.buildRow(iconFileName, text, buttonText);
	}
	
	private void buildRow(String iconFileName, String text, String buttonText)
	{
		LinearLayout row = new LinearLayout(this.context);
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtil.dp(46));
		rowLayoutParams.topMargin = ScreenUtil.dp(5);
		row.setLayoutParams(rowLayoutParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout rl_left = new RelativeLayout(this.context);
		LinearLayout.LayoutParams rl_leftLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtil.dp(46));
		// Both children ask for FILL_PARENT width, so LinearLayout shares out the negative
		// remainder by weight and the larger weight gets the smaller share: on a 500 px row the
		// label takes 400 px and the button 100 px.
		rl_leftLayoutParams.weight = 1;
		rl_leftLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		rl_left.setLayoutParams(rl_leftLayoutParams);
		rl_left.setBackgroundDrawable(ScreenUtil.loadDrawable("pay_thailand_sl.9.png"));
		
		// the icon is built but never added to the row
		ImageView icon = new ImageView(this.context);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp(50), ScreenUtil.dp(50));
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		iconLayoutParams.leftMargin = ScreenUtil.dp(20);
		icon.setLayoutParams(iconLayoutParams);
		icon.setVisibility(View.GONE);
		if(ScreenUtil.loadBitmap(iconFileName) == null) {
		}
		
		// text
		TextView textDetail = new TextView(this.context);
		// The text view has a fixed 300 dp width inside the flexible left cell, with its text
		// centered in that box.
		RelativeLayout.LayoutParams textDetailLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp(300), RelativeLayout.LayoutParams.FILL_PARENT);
		textDetailLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textDetailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textDetailLayoutParams.leftMargin = ScreenUtil.dp(20);

		textDetail.setLayoutParams(textDetailLayoutParams);
		textDetail.setGravity(Gravity.CENTER);
		textDetail.setTextColor(Color.RED);
		textDetail.setText(text);
		
		rl_left.addView(textDetail);

		// pay button
		Button payButton = new Button(this.context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtil.dp(46));
		buttonLayoutParams.weight = 4;
		payButton.setLayoutParams(buttonLayoutParams);
		Drawable btnImage = ScreenUtil.loadDrawable("pay_thailand_orgbtn.9.png");
		payButton.setBackgroundDrawable(btnImage);
		payButton.setText(buttonText);
		payButton.setTextColor(Color.WHITE);
		// The listener is read from the owning page here, so the page must have created it before
		// any row is built.
		payButton.setOnClickListener(this.owner.clickListener);
		this.button = payButton;
		
		row.addView(rl_left);
		row.addView(this.button);
		
		// rowLayout is assigned only once fully assembled; nothing here attaches it to a parent.
		this.rowLayout = row;
	}
}
