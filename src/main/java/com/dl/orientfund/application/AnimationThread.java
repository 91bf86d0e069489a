/*
 * Thread that runs the given task while holding its splash activity.
 */
package com.dl.orientfund.application;

class AnimationThread extends Thread {

    final SplashActivity activity;

    AnimationThread(SplashActivity activity, Runnable task) {
        super(task);
        this.activity = activity;
    }

}
