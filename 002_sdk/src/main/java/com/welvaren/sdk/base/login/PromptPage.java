/*
 * Builds a fixed view: a 260dp-wide bordered box centered in a full-size frame, holding a header
 * line, a bold account name, a small spinner with a logging-in label and a switch-account button.
 * Afterwards only show and clear change it, by setting or emptying the two text lines, and the
 * spinner keeps running the whole time. The button is exposed as confirmButton with no listener
 * set here, so the owner must attach one.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 自动登录提示：帐号类型、帐号名、登录中，可切换账号
 */
class PromptPage {
	View confirmButton;

	private FrameLayout view;
	private TextView headerView;
	private TextView nameView;

	PromptPage(Context context) {
		view = new FrameLayout(context);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		box.setBackgroundDrawable(LoginPage.createShape(Color.WHITE, LoginColors.strokeColor));
		int padding = ScreenUtil.toPixels(16.0F);
		box.setPadding(padding, padding, padding, padding);
		// The box keeps a fixed 260dp width and wraps its height, so the layout depends on the
		// content, not the screen.
		box.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.toPixels(260.0F),
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		view.addView(box);

		headerView = createText(context, 14.0F);
		box.addView(headerView);
		nameView = createText(context, 16.0F);
		// A long name stays on one line and ends in an ellipsis instead of widening or growing the
		// box.
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		nameView.setSingleLine(true);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		box.addView(nameView);

		// The spinner and label sit in a centered row wrapped to its content, 10dp below the name.
		// The spinner is fixed at 20dp square so it matches the text line.
		LinearLayout loadingRow = new LinearLayout(context);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		loadingRow.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtil.toPixels(10.0F);
		loadingRow.setLayoutParams(params);
		ProgressBar spinner = new ProgressBar(context);
		spinner.setIndeterminate(true);
		spinner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.toPixels(20.0F), ScreenUtil.toPixels(20.0F)));
		loadingRow.addView(spinner);
		TextView loadingText = createText(context, 14.0F);
		loadingText.setPadding(ScreenUtil.toPixels(8.0F), 0, 0, 0);
		loadingText.setText(LocalStrings.get("登录中..."));
		loadingRow.addView(loadingText);
		box.addView(loadingRow);

		Button button = LoginPage.createButton(context, LocalStrings.get("切换账号"), LoginColors.themeColor);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F));
		params2.topMargin = ScreenUtil.toPixels(14.0F);
		button.setLayoutParams(params2);
		box.addView(button);
		confirmButton = button;
	}

	/**
	 * Returns centered text in the login text color at the given dp size, used for the header, the
	 * name and the loading label.
	 */
	private TextView createText(Context context, float size) {
		TextView text = new TextView(context);
		text.setTextColor(LoginColors.textColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	/**
	 * The first argument goes to the header line and the second to the bold name line.
	 */
	void show(String header, String comments) {
		headerView.setText(header);
		nameView.setText(comments);
	}

	/**
	 * Empties both text lines; the spinner and button are left as they are.
	 */
	void clear() {
		headerView.setText("");
		nameView.setText("");
	}

	View getView() {
		return view;
	}
}
