/*
 * Receives BaseService's countdown messages from ServiceTimerTask. When arg1 reaches 0 it sets the
 * pattern-view preference that BaseFragmentActivity.onRestart checks, cancels the service timer
 * and stops the service.
 */
package com.dl.orientfund.base;

import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.preferences.PreferenceCache;

class ServiceTimerHandler extends Handler{
	final BaseService service;

	ServiceTimerHandler(BaseService service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.arg1 == 0) {
				PreferenceCache.doShowPatternView(service.getApplicationContext(),true);
				service.timer.cancel();
				service.stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
