/*
 * Handler tied to a BaseFragmentActivity whose handleMessage only defers to the default Handler.
 */
package com.dl.orientfund.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler{
	final BaseFragmentActivity activity;

	ActivityHandler(BaseFragmentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
