/*
 * Holds a single indeterminate spinner centered by FrameLayout parameters. The gravity only takes
 * effect when it is added to a FrameLayout parent.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 浮层中间的转圈
 */
class LoadingPage {
	private ProgressBar view;

	LoadingPage(Context context) {
		view = new ProgressBar(context);
		view.setIndeterminate(true);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	View getView() {
		return view;
	}
}
