/*
 * Service with no binding that starts its own Timer in onCreate. ServiceTimerTask runs at once and
 * then every second, and onDestroy cancels the Timer.
 */
package com.dl.orientfund.base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;

/**
 * Runs while the app is in the background. After five minutes ServiceTimerHandler flags that the
 * unlock pattern is needed and stops the service.
 */
public class BaseService extends Service {
	/** Seconds left; ServiceTimerTask counts it down once a second. */
	int timers = 60 * 5;
	Timer timer = new Timer();
	Handler handler = new ServiceTimerHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer.schedule(new ServiceTimerTask(this), 0, 1000);
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer stops the per-second task once the service is gone.
		timer.cancel();
		super.onDestroy();
	}
}
