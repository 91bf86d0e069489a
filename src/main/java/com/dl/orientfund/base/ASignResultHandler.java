/*
 * Shows a toast with HttpUtils.aSignFailDes when a message with what equal to 1 arrives; any other
 * message falls through to the default Handler behaviour.
 */
package com.dl.orientfund.base;

import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.http.HttpUtils;

class ASignResultHandler extends Handler{
	final BaseFragmentActivity activity;

	ASignResultHandler(BaseFragmentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			CommonUtils.showToast(activity, HttpUtils.aSignFailDes);
		}
	}
}
