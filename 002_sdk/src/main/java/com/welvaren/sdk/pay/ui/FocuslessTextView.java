/*
 * TextView that reports itself focused at every check and ignores focus-change callbacks without
 * calling the TextView implementation.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

/**
 * 始终报告已获得焦点，并忽略焦点变化
 */
class FocuslessTextView extends TextView {
	final TopUpView owner;

	FocuslessTextView(TopUpView topUpView, Context context) {
		super(context);
		this.owner = topUpView;
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
	}
}
