/*
 * Delivers results like HttpResultHandler, with obj as the body and arg1 as the status, but with
 * no catch, so an exception from the callback escapes handleMessage.
 */
package com.dl.orientfund.http;

import android.os.Handler;
import android.os.Message;

/**
 * HTTP访问结果返回<br>
 * 用于从非Ui线程到Ui线程的数据传递.
 */
class HttpsResultHandler extends Handler {

	private final DataCallback callBack;
	private final int interfaceId;

	HttpsResultHandler(DataCallback callBack, int interfaceId) {
		this.callBack = callBack;
		this.interfaceId = interfaceId;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object o = msg.obj;
		callBack.dataCallBack(o, interfaceId, msg.arg1);
	}
}
