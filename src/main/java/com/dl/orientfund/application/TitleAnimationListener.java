/*
 * When the splash title animation ends, starts a new ImageShowThread on the animator's activity;
 * start and repeat do nothing.
 */
package com.dl.orientfund.application;

import android.view.animation.Animation;

/**
 * When the splash title has moved up, starts revealing the words, which then lead on.
 */
class TitleAnimationListener implements Animation.AnimationListener {

    final SplashTitleAnimator animator;

    TitleAnimationListener(SplashTitleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // ImageShowThread is an inner class of the activity, so it is created through that
        // instance, and each end starts a fresh thread.
        animator.activity.new ImageShowThread().start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
