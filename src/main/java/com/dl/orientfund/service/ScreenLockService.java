/*
 * Service that listens for the system screen-off broadcast while it is alive and records it in a
 * static flag that other code can read. onCreate registers the receiver and onDestroy unregisters
 * it. The isRegisterReceiver guard makes repeated register or unregister calls do nothing. This
 * class only ever sets the flag to true.
 */
package com.dl.orientfund.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dl.orientfund.utils.CommonUtils;

/**
 * @ClassName ScreenLockService
 * @Description 监听屏幕加锁
 */
public class ScreenLockService extends Service {

	/**
	 * Static, so it can be read without a reference to the service. It is set to true on each
	 * screen-off broadcast.
	 */
	public static boolean isScreenLock = false;
	/**
	 * Guards both methods below, so the receiver is registered at most once and is unregistered
	 * only while it is registered.
	 */
	private boolean isRegisterReceiver = false;

	/**
	 * 锁屏广播接收者，监听屏幕加锁
	 */
	private ScreenActionReceiver receiver = new ScreenActionReceiver();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerScreenActionReceiver(ScreenLockService.this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not sticky: the system will not recreate the service after killing it, and the receiver
		// then stays unregistered.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unRegisterScreenActionReceiver(ScreenLockService.this);
		super.onDestroy();
	}

	/**
	 * @Title registerScreenActionReceiver
	 * @Description 注册锁屏广播接收者监听屏幕加锁
	 * @param context
	 * @return void
	 */
	public void registerScreenActionReceiver(Context context) {
		if (!isRegisterReceiver) {
			isRegisterReceiver = true;
			// ACTION_SCREEN_OFF is only delivered to receivers registered at runtime, which is why
			// it is registered here instead of in the manifest.
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			CommonUtils.systemOutPrintln("d1a21fda55e21", "注册屏幕加锁广播接收者...");
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * @Title unRegisterScreenActionReceiver
	 * @Description 注销锁屏广播接收者
	 * @param context
	 * @return void
	 */
	public void unRegisterScreenActionReceiver(Context context) {
		if (isRegisterReceiver) {
			isRegisterReceiver = false;
			CommonUtils.systemOutPrintln("d1a21fda55e21", "注销屏幕加锁广播接收者...");
			// Unregistering a receiver that is not registered throws IllegalArgumentException, and
			// the guard above prevents that.
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * 类描述：锁屏广播接收者
	 *
	 */
	public class ScreenActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				CommonUtils.systemOutPrintln("d1a21fda55e21", "屏幕加锁广播...");
				isScreenLock = true;
			}
		}
	}

}
