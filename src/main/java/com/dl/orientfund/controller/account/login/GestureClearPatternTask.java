/*
 * Runnable that clears the lock view's drawn pattern, reaching the gesture activity through the
 * pattern listener; it is posted with a delay after a mismatch.
 */
package com.dl.orientfund.controller.account.login;

class GestureClearPatternTask implements Runnable {

	@Override
	public void run() {
		activity.activity.lockPatternView.clearPattern();
	}

	GestureClearPatternTask(GesturePatternListener activity) {
		super();
		this.activity = activity;
	}

	final GesturePatternListener activity;
}
