/*
 * Runs one HTTP request through HttpUtils.httpRequest on whatever thread executes it, then hands
 * the result to a Handler. The Handler gets the response's DATA entry in obj and its stateCode
 * entry in arg1.
 */
package com.dl.orientfund.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 开启网络请求
 * 
 *
 */
class RequestTask implements Runnable {
	private final String url;
	private final HashMap params;
	private final int interfaceID;
	private final Context context;
	private final Handler handler;
	RequestTask(HashMap params, String url, int interfaceID, Context context, Handler handler) {
		this.params = params;
		this.url = url;
		this.interfaceID = interfaceID;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HashMap<String, Object> hashMap = HttpUtils.httpRequest(params, url, interfaceID, context);
			Message msg = handler.obtainMessage();
			msg.obj = hashMap.get(HttpUtils.DATA);
			// The stateCode entry is unboxed as an Integer, so a missing or non-Integer value
			// throws here and no message is sent.
			msg.arg1 = (Integer) hashMap.get(HttpUtils.stateCode);
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Any failure is only printed, and then the handler receives nothing.
			e.printStackTrace();
		}
	}
}
