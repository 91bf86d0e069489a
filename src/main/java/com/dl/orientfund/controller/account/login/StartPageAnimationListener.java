/*
 * Animation listener that sets the given image to GONE when its animation ends; start and repeat
 * do nothing.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the start-page picture when its animation ends, uncovering the gesture screen.
 */
class StartPageAnimationListener implements Animation.AnimationListener {
	final GestureToLogActivity activity;
	private final ImageView imageView;

	StartPageAnimationListener(GestureToLogActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the image also stops taking up layout space.
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
