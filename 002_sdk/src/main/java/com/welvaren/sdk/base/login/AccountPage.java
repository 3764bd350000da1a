/*
 * Builds in code the vertical welcome layout shown after auto-login. From top to bottom it holds a
 * title, a read-only account field, a full-width enter button, a row where the switch and bind
 * buttons split the width, and a Facebook button. Clicks are matched by button identity and
 * forwarded to the PageEventListener, which must be set before any button is pressed. setMode
 * changes only the Facebook button's label and whether the bind button shows.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 自动登录成功后的欢迎页：进入游戏、切换账号、Facebook登录/绑定、游客绑定帐号
 */
class AccountPage extends LoginPage implements View.OnClickListener {
	// 与FormPage的mode共用LoginManager.mode，取值不同
	static final int MODE_FB_LOGIN = 7;
	static final int MODE_FB_BIND = 8;

	/**
	 * Same view as inputHolder.input.
	 */
	TextView accountText;
	InputHolder inputHolder;

	private LinearLayout view;
	private Button enterButton;
	private Button switchButton;
	private Button facebookButton;
	private Button bindButton;
	private PageEventListener eventListener;

	AccountPage(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.setPadding(ScreenUtil.toPixels(20.0F), ScreenUtil.toPixels(8.0F), ScreenUtil.toPixels(20.0F), 0);

		TextView titleView = new TextView(context);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F)));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(LoginColors.textColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText(LocalStrings.get("欢迎回来"));
		view.addView(titleView);

		// 只读的帐号框，显示帐号名
		inputHolder = new InputHolder(context, LocalStrings.get("帐号"));
		// With no key listener and no focus, the field can't be edited and doesn't bring up a
		// keyboard.
		inputHolder.input.setKeyListener(null);
		inputHolder.input.setFocusable(false);
		inputHolder.input.setTypeface(Typeface.DEFAULT_BOLD);
		accountText = inputHolder.input;
		view.addView(inputHolder.getView());

		// addButton appends to view, so the order of calls here sets the on-screen order: the
		// enter button, then the bar, then the Facebook button.
		enterButton = addButton(context, LocalStrings.get("进入游戏"), LoginColors.themeColor, 14.0F);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F));
		params.topMargin = ScreenUtil.toPixels(10.0F);
		bar.setLayoutParams(params);
		view.addView(bar);
		switchButton = createButton(context, LocalStrings.get("切换账号"), LoginColors.themeColor);
		bindButton = createButton(context, LocalStrings.get("绑定帐号"), LoginColors.themeColor);
		Button[] buttons = { switchButton, bindButton };
		for (int i = 0; i < buttons.length; i++) {
			// Zero width with weight 1 makes the two buttons split the bar equally; each button
			// after the first gets a 10dp left gap.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			p.weight = 1.0F;
			p.leftMargin = i == 0 ? 0 : ScreenUtil.toPixels(10.0F);
			buttons[i].setLayoutParams(p);
			bar.addView(buttons[i]);
		}
		// The label stays empty until setMode sets the Facebook text.
		facebookButton = addButton(context, "", LoginColors.facebookColor, 10.0F);

		enterButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	/**
	 * Gives the button full width, a 40dp height and the given top margin in dp, then appends it
	 * below the existing children.
	 */
	private Button addButton(Context context, String text, int color, float topMargin) {
		Button button = createButton(context, text, color);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F));
		params.topMargin = ScreenUtil.toPixels(topMargin);
		button.setLayoutParams(params);
		view.addView(button);
		return button;
	}

	@Override
	View getView() {
		return view;
	}

	void setEventListener(PageEventListener listener) {
		eventListener = listener;
	}

	/**
	 * Any mode other than MODE_FB_BIND, MODE_FB_LOGIN included, shows the login label and removes
	 * the bind button from the layout.
	 */
	void setMode(int mode) {
		if (mode == MODE_FB_BIND) {
			facebookButton.setText(LocalStrings.get("绑定Facebook"));
			bindButton.setVisibility(View.VISIBLE);
		} else {
			facebookButton.setText(LocalStrings.get("Facebook登录"));
			bindButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == enterButton) {
			eventListener.onEnterGame();
		} else if (v == switchButton) {
			eventListener.onSwitchAccount();
		} else if (v == facebookButton) {
			eventListener.onFacebook();
		} else if (v == bindButton) {
			eventListener.onBindAccount();
		}
	}
}
