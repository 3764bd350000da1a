/*
 * Wraps an EditText in a horizontal row with a white rounded border. Callers read and write the
 * text through the input field, and they add the row, along with any extra trailing views, through
 * getView().
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 带边框的单行输入框
 */
class InputHolder {
	EditText input;
	private LinearLayout view;

	/**
	 * The row is 40dp high with an 8dp top margin, so stacked inputs are spaced evenly in a
	 * vertical form.
	 */
	InputHolder(Context context, String hint) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setBackgroundDrawable(LoginPage.createShape(Color.WHITE, LoginColors.strokeColor));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F));
		params.topMargin = ScreenUtil.toPixels(8.0F);
		view.setLayoutParams(params);

		// The EditText takes all the width left over through weight 1 and drops its own
		// background. Only the row's border shows, and sibling views added later sit at the right.
		input = new EditText(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params2.weight = 1.0F;
		input.setLayoutParams(params2);
		input.setBackgroundDrawable(null);
		input.setSingleLine(true);
		input.setGravity(Gravity.CENTER_VERTICAL);
		input.setPadding(ScreenUtil.toPixels(10.0F), 0, ScreenUtil.toPixels(10.0F), 0);
		input.setTextColor(LoginColors.textColor);
		input.setHintTextColor(LoginColors.hintColor);
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
		input.setHint(hint);
		view.addView(input);
	}

	LinearLayout getView() {
		return view;
	}
}
