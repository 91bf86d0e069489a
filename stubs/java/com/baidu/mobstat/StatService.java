// Stand-in for the Baidu statistics SDK (not served): the calls this app makes, doing nothing.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Every method here is empty, so nothing is recorded or sent, unlike Baidu's StatService.
 */
public class StatService {

	public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int exceptionType) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval,
			boolean onlyWifi) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
