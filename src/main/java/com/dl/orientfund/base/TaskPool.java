/*
 * Schedules HTTP requests on a shared pool after a delay in milliseconds, copying any params into
 * a fresh map. A flag picks the plain or HTTPS HttpUtils call. The result map is then routed to
 * the callback: only a state code equal to Integer 0 counts as success, and everything else,
 * including a null result, goes to onError.
 */
package com.dl.orientfund.base;

import com.dl.orientfund.http.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs BaseUi's requests off the UI thread through HttpUtils and hands the reply to the callback:
 * onComplete with the response text, onError with the failing state code.
 */
public class TaskPool {
	/**
	 * Static, so every TaskPool shares these three threads; the pool is private and is not shut
	 * down here.
	 */
	private static final ScheduledExecutorService pool = Executors.newScheduledThreadPool(3);
	private final BaseUi ui;

	public TaskPool(BaseUi ui) {
		this.ui = ui;
	}

	/**
	 * http false sends the request through the certificate-pinned HTTPS path.
	 */
	public void addTask(boolean http, int task, String action, ResponseCallback callback, int delay) {
		execute(http, task, action, null, callback, delay);
	}

	/**
	 * The same as the flag overload with http set to true.
	 */
	public void addTask(int task, String action, ResponseCallback callback, int delay) {
		execute(true, task, action, null, callback, delay);
	}

	/**
	 * The app's http code has no upload path, so only the params are sent.
	 */
	public void addTask(int task, String action, Map<String, String> params, Map<String, File> files, ResponseCallback callback, int delay) {
		execute(true, task, action, params, callback, delay);
	}

	public void addTask(int task, String action, Map<String, String> params, ResponseCallback callback, int delay) {
		execute(true, task, action, params, callback, delay);
	}

	private void execute(final boolean http, final int task, final String action, final Map<String, String> params,
			final ResponseCallback callback, int delay) {
		// The id is set before scheduling, so it is already in place when the callback runs;
		// reusing one callback for two tasks leaves it with the later id.
		callback.setId(task);
		pool.schedule(new Runnable() {
			@Override
			public void run() {
				// HttpUtils always gets a new map; null params send an empty one.
				HashMap<String, String> map = new HashMap<String, String>();
				if (params != null) {
					map.putAll(params);
				}
				HashMap<String, Object> result = http ? HttpUtils.httpRequest(map, action, task, ui)
						: HttpUtils.httpsRequest(map, action, task, ui);
				Object code = result == null ? null : result.get(HttpUtils.stateCode);
				// Compared with equals, so a missing code or null result fails. For example, code
				// 3 gives onError("3") and a null result gives onError("null").
				if (Integer.valueOf(0).equals(code)) {
					// Both callbacks run on a pool thread, not the UI thread.
					callback.onComplete((String) result.get(HttpUtils.DATA));
				} else {
					callback.onError(String.valueOf(code));
				}
			}
		}, delay, TimeUnit.MILLISECONDS);
	}
}
