/*
 * Callback base carrying the task id, which TaskPool sets through the package-private setter
 * before scheduling.
 */
package com.dl.orientfund.base;

/**
 * Receives the result of a TaskPool request; getId() is the task it was added for.
 */
public abstract class ResponseCallback {
	private int id;

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public abstract void onComplete(String json);

	public abstract void onError(String msg);
}
