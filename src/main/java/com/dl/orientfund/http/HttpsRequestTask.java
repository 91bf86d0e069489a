/*
 * Runs HttpUtils.httpsRequest on a worker thread and posts its body and status to the handler as
 * one Message. The caller's params map may be changed in place when password fields are encrypted.
 */
package com.dl.orientfund.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * HTTP访问任务
 */
class HttpsRequestTask implements Runnable {
	private final HashMap params;
	private final int interfaceId;
	private final String url;
	private final Handler handler;
	private final Context context;

	@SuppressWarnings({ "rawtypes" })
	HttpsRequestTask(HashMap params, String url, int interfaceId, Context context, Handler handler) {
		this.params = params;
		this.url = url;
		this.interfaceId = interfaceId;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		// url must be non-empty: otherwise httpsRequest returns null, rtMap.get throws, and no
		// message is sent.
		HashMap<String, Object> rtMap = HttpUtils.httpsRequest(params, url, interfaceId, context);
		Message msg = handler.obtainMessage();
		msg.obj = rtMap.get(HttpUtils.DATA);
		msg.arg1 = (Integer) rtMap.get(HttpUtils.stateCode);
		handler.sendMessage(msg);
	}
}
