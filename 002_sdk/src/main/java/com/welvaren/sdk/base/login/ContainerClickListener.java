/*
 * Each click first restores the current page, then counts toward the debug gesture.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

// 点击空白处收起键盘; 2 秒内连击 5 次显示调试信息
class ContainerClickListener implements View.OnClickListener {
	final LoginManager manager;
	private long firstClickTime = 0;
	private int clickCount = 0;

	ContainerClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.restoreCurrentPage();
		long now = System.currentTimeMillis();
		// The 2-second window starts at the first click. For example, clicks at 0, 0.5, 1, 1.5 and
		// 1.9 s show the debug info, while a gap of more than 2 s restarts the count at that
		// click.
		if (now - firstClickTime > 2000) {
			firstClickTime = now;
			clickCount = 0;
		}
		clickCount++;
		if (clickCount == 5) {
			clickCount = 0;
			firstClickTime = 0;
			manager.showDebugInfo();
		}
	}
}
