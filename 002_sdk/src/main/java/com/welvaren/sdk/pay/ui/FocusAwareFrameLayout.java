/*
 * Frame layout that makes its owning TopUpView cancelable only while this view's window has focus,
 * updating on every focus change.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 窗口焦点变化时同步对话框的可取消状态
 */
class FocusAwareFrameLayout extends FrameLayout {
	final TopUpView owner;

	FocusAwareFrameLayout(TopUpView topUpView, Context context) {
		super(context);
		this.owner = topUpView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.owner.setCancelable(hasFocus);
	}
}
