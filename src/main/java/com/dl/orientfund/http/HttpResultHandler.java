/*
 * Hands a worker's Message to the DataCallback on this handler's thread, with obj as the body and
 * arg1 as the status. Exceptions thrown by the callback are printed and swallowed.
 */
package com.dl.orientfund.http;

import android.os.Handler;
import android.os.Message;

/**
 * HTTP访问结果返回<br>
 * 用于从非Ui线程到Ui线程的数据传递.
 */
class HttpResultHandler extends Handler {

	private final DataCallback callBack;
	private final int interfaceId;

	HttpResultHandler(DataCallback callBack, int interfaceId) {
		this.callBack = callBack;
		this.interfaceId = interfaceId;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			Object o = (Object) msg.obj;
			int respcode = msg.arg1;
			callBack.dataCallBack(o, interfaceId, msg.arg1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
