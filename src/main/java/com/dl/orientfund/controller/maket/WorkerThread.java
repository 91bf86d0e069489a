/*
 * Thread that runs the given task, such as the loaders in this package, and holds the fragment it
 * was created for.
 */
package com.dl.orientfund.controller.maket;

/**
 * 工作线程类
 */
class WorkerThread extends Thread {
	final MarketHomeFragment fragment;

	WorkerThread(MarketHomeFragment fragment, Runnable runnable) {
		super(runnable);
		this.fragment = fragment;
	}
}
