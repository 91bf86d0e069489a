/*
 * Starts each request on a new, unpooled thread and routes the result through a Handler back to
 * the caller's DataCallback. requestPostByHttp pairs HttpsRequestTask with HttpsResultHandler, and
 * requestPostByHttp1 pairs RequestTask with HttpResultHandler. The result handler is built on the
 * calling thread with Handler's no-argument constructor, so that thread needs a Looper, normally
 * the UI thread, and the callback runs there.
 */
package com.dl.orientfund.http;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * Http任务调度<br>
 */
public class HttpRequestDispatcher {
	private final static String TAG = "";

	public static void requestPostByHttp(String url, HashMap<String, String> params, final DataCallback callBack, int interfaceId, Context context) {
		// 让子线程执行，回到主线程通过HttpsResultHandler
		handleRequestByHttps(url, params, interfaceId, context, new HttpsResultHandler(callBack, interfaceId));
	}

	public static void handleRequestByHttps(String url, HashMap<String, String> params, int interfaceId, Context context, Handler resultHandler) {
		new Thread(new HttpsRequestTask(params, url, interfaceId, context, resultHandler)).start();
	}
	
	public static void requestPostByHttp1(String url, HashMap<String, String> params, final DataCallback callBack, int interfaceId, Context context) {
		// 让子线程执行，回到主线程通过HttpResultHandler
		handleRequestByHttp(url, params, interfaceId, context, new HttpResultHandler(callBack, interfaceId));
	}

	public static void handleRequestByHttp(String url, HashMap<String, String> params, int interfaceId, Context context, Handler resultHandler) {
		new Thread(new RequestTask(params, url, interfaceId, context, resultHandler)).start();
	}

}
