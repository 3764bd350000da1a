/*
 * Base for the pages in the login box. Each page supplies its root view and can remember the page
 * it was opened from, for back navigation. It also provides the rounded-shape and colored-button
 * builders used across the login views.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 登录框中的一页，记住上一页以便返回
 */
abstract class LoginPage {
	private LoginPage previous = null;

	abstract View getView();

	void setPrevious(LoginPage page) {
		previous = page;
	}

	LoginPage getPrevious() {
		return previous;
	}

	// 圆角底色加边框
	static GradientDrawable createShape(int color, int strokeColor) {
		// The corner radius of 4dp and stroke width of 1dp are converted to pixels for the current
		// screen.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(ScreenUtil.toPixels(4.0F));
		drawable.setStroke(ScreenUtil.toPixels(1.0F), strokeColor);
		return drawable;
	}

	// 白字按钮，底色为color
	static Button createButton(Context context, String text, int color) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		button.setAllCaps(false);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 0, 0, 0);
		// Both minimum heights are cleared so the button can shrink to the 40dp height its callers
		// give it.
		button.setMinHeight(0);
		button.setMinimumHeight(0);
		// 按下时颜色变浅
		int pressed = (color & 0x00FFFFFF) | 0xB0000000;
		button.setBackgroundDrawable(ScreenUtil.createStateDrawable(createShape(color, color),
				createShape(pressed, pressed)));
		return button;
	}
}
