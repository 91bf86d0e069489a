// Stand-in for the Baidu update SDK (not served): the check always finds no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

	/**
	 * Completes at once, with no server check or update dialog, unlike Baidu's SDK.
	 */
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		if (callback != null) {
			callback.onCheckComplete();
		}
	}
}
