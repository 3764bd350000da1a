/*
 * Builds a full-screen overlay holding one centred message, hidden until show(msg) sets the text
 * and makes it visible; hide() clears the text and hides it again. A caller places getView() above
 * other content, and because the overlay is clickable it takes all touches while shown.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 浮层中的提示文字（如"登录中..."），浮层盖住下面的页面
 */
class TipPage {
	private FrameLayout view;
	private TextView textView;

	TipPage(Context context) {
		view = new FrameLayout(context);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(LoginColors.overlayColor);
		// 浮层显示时不让点击落到页面上
		view.setClickable(true);

		textView = new TextView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// With centre gravity the top margin moves the text 60 dp below the middle, for example
		// 120 px at density 2.
		params.topMargin = ScreenUtil.toPixels(60.0F);
		textView.setLayoutParams(params);
		textView.setTextColor(LoginColors.textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
		textView.setGravity(Gravity.CENTER);
		view.addView(textView);
		view.setVisibility(View.GONE);
	}

	View getView() {
		return view;
	}

	void show(String msg) {
		textView.setText(msg);
		view.setVisibility(View.VISIBLE);
	}

	void hide() {
		textView.setText("");
		view.setVisibility(View.GONE);
	}
}
