/*
 * Completes a page transition. When the animation ends, the old page is hidden, both views drop
 * their animations, and manager.animating is reset so back presses are handled again.
 */
package com.welvaren.sdk.base.login;

import android.view.View;
import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {
	final LoginManager manager;
	final View fromView;
	final View toView;

	PageAnimationListener(LoginManager manager, View fromView, View toView) {
		this.manager = manager;
		this.fromView = fromView;
		this.toView = toView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fromView.setVisibility(View.GONE);
		fromView.clearAnimation();
		toView.clearAnimation();
		manager.animating = false;
	}
}
