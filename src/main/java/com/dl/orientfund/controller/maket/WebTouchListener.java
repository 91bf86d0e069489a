/*
 * Touch listener that asks the activity's web view for focus on press or release when it lacks
 * focus. It returns false so the event still reaches the web view.
 */
package com.dl.orientfund.controller.maket;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view focus again on touch so the page's input fields get the keyboard; the touch
 * itself goes on to the web view.
 */
class WebTouchListener implements View.OnTouchListener {
	final MartketHpWebActivity activity;

	WebTouchListener(MartketHpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// MOVE events are ignored, and focus is requested only when it is not already held.
		if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
				&& !activity.webview.hasFocus()) {
			activity.webview.requestFocus();
		}
		return false;
	}
}
