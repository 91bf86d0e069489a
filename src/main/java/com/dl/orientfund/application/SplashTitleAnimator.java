/*
 * Builds a one-second upward slide of 100 pixels for the splash title layout that holds its end
 * position, starts it on the UI thread, and attaches a TitleAnimationListener to it.
 */
package com.dl.orientfund.application;

import android.view.animation.TranslateAnimation;

class SplashTitleAnimator implements Runnable {

    final SplashActivity activity;

    SplashTitleAnimator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0, -100f);
        translate.setDuration(1000);
        translate.setFillAfter(true);// 图片停留在结束的位置
        // Views are touched on the main thread only.
        activity.runOnUiThread(() -> activity.splash_title_lay.startAnimation(translate));// 开始Tween动画
        translate.setAnimationListener(new TitleAnimationListener(this));
    }

}
